/*
 * Stores the tapped impact level's id and title in the activity's researchsItem, then returns the
 * item to the caller and closes.
 */
package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

/**
 * 研究成果级别: the chosen level of the results. The edited item goes back as the item extra.
 */
class ResearchLevelClickListener implements AdapterView.OnItemClickListener {

	private final CompreAddSingleListActivity activity;
	private final List<ClassItem> items;

	ResearchLevelClickListener(CompreAddSingleListActivity activity, List<ClassItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClassItem choice = items.get(position);
		activity.researchsItem.impactId = choice.id;
		// Only impactId and title are touched; every other field of researchsItem keeps its
		// earlier value.
		activity.researchsItem.title = choice.title;
		// Casting to Serializable makes putExtra take the Serializable overload.
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("item", (Serializable) activity.researchsItem));
		activity.finish();
	}
}
