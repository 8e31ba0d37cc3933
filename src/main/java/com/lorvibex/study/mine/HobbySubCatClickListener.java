/*
 * Stores the tapped hobby's id and title in the screen's hobby item, returns the whole item as the
 * result and closes the chooser.
 */
package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

/**
 * 兴趣爱好小类: the chosen hobby. The edited item goes back as the item extra.
 */
class HobbySubCatClickListener implements AdapterView.OnItemClickListener {

	private final CompreAddSingleListActivity activity;
	private final List<ClassItem> items;

	HobbySubCatClickListener(CompreAddSingleListActivity activity, List<ClassItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes items directly, so items must match the order of the shown rows.
		ClassItem choice = items.get(position);
		activity.hobbyItem.hobbyId = choice.id;
		activity.hobbyItem.hobbyTitle = choice.title;
		// The cast picks the Serializable overload of putExtra.
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("item", (Serializable) activity.hobbyItem));
		activity.finish();
	}
}
