/*
 * Sets gradeId and gradeTitle of the activity's shared activities item from the tapped choice and
 * ends the screen with that item as its result.
 */
package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

/**
 * 社团活动角色: the chosen role. The edited item goes back as the item extra.
 */
class ActivityGradeClickListener implements AdapterView.OnItemClickListener {

	private final CompreAddSingleListActivity activity;
	private final List<ClassItem> items;

	ActivityGradeClickListener(CompreAddSingleListActivity activity, List<ClassItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClassItem choice = items.get(position);
		// Other fields of the item keep what earlier pickers set, since the same object is edited
		// in place and sent back.
		activity.activitiesItem.gradeId = choice.id;
		activity.activitiesItem.gradeTitle = choice.title;
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("item", (Serializable) activity.activitiesItem));
		activity.finish();
	}
}
