/*
 * Handles a pick in the work field list. The ClassItem at the tapped position sets catId and
 * catTitle on the activity's worksItem. The edited item then goes back as the item extra with
 * RESULT_OK, and the picker closes.
 */
package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

/**
 * 工作经验大类: the chosen field of work. The edited item goes back as the item extra.
 */
class WorkCatClickListener implements AdapterView.OnItemClickListener {

	private final CompreAddSingleListActivity activity;
	private final List<ClassItem> items;

	WorkCatClickListener(CompreAddSingleListActivity activity, List<ClassItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the list given at construction, so that list must be the one the
		// adapter shows.
		ClassItem choice = items.get(position);
		activity.worksItem.catId = choice.id;
		activity.worksItem.catTitle = choice.title;
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("item", (Serializable) activity.worksItem));
		activity.finish();
	}
}
