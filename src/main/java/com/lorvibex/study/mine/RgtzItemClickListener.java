package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 人格特征: the chosen rating of the trait. The edited item goes back as the item extra.
 */
class RgtzItemClickListener implements AdapterView.OnItemClickListener {

	private final CompreAddSingleListActivity activity;
	private final List<ClassItem> items;

	RgtzItemClickListener(CompreAddSingleListActivity activity, List<ClassItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClassItem choice = items.get(position);
		activity.rgtzsItem.gradeId = choice.id;
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("item", activity.rgtzsItem));
		activity.finish();
	}
}
