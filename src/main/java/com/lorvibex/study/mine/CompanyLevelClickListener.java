/*
 * Writes the tapped level into employerGradeId and gradeTitle of the activity's shared works item,
 * returns that item under item and closes the screen.
 */
package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

/**
 * 工作企业级别: the chosen level of the employer. The edited item goes back as the item extra.
 */
class CompanyLevelClickListener implements AdapterView.OnItemClickListener {

	private final CompreAddSingleListActivity activity;
	private final List<ClassItem> items;

	CompanyLevelClickListener(CompreAddSingleListActivity activity, List<ClassItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClassItem choice = items.get(position);
		activity.worksItem.employerGradeId = choice.id;
		activity.worksItem.gradeTitle = choice.title;
		// The cast makes putExtra store the item as a Serializable extra. Its other fields go back
		// as earlier steps left them.
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("item", (Serializable) activity.worksItem));
		activity.finish();
	}
}
