/*
 * Sets awardsId and awardsTitle of the activity's shared competition item from the tapped row,
 * then hands the item back as the item extra and finishes.
 */
package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

/**
 * 获得奖项: the chosen award. The edited item goes back as the item extra.
 */
class CompetionAwardClickListener implements AdapterView.OnItemClickListener {

	private final CompreAddSingleListActivity activity;
	private final List<ClassItem> items;

	CompetionAwardClickListener(CompreAddSingleListActivity activity, List<ClassItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClassItem choice = items.get(position);
		activity.competionItem.awardsId = choice.id;
		activity.competionItem.awardsTitle = choice.title;
		// CompetionItem is both Parcelable and Serializable, so the cast picks the Serializable
		// overload of putExtra.
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("item", (Serializable) activity.competionItem));
		activity.finish();
	}
}
