/*
 * Handles a pick in the work length list. The tapped ClassItem sets workExperienceMonthId and
 * workTitle on the activity's worksItem. The whole item then goes back as the item extra with
 * RESULT_OK, and the picker finishes.
 */
package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

/**
 * 工作经验年限: the chosen length of work. The edited item goes back as the item extra.
 */
class WorkLimitClickListener implements AdapterView.OnItemClickListener {

	private final CompreAddSingleListActivity activity;
	private final List<ClassItem> items;

	WorkLimitClickListener(CompreAddSingleListActivity activity, List<ClassItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the list given at construction, which must match the adapter's order.
		ClassItem choice = items.get(position);
		activity.worksItem.workExperienceMonthId = choice.id;
		activity.worksItem.workTitle = choice.title;
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("item", (Serializable) activity.worksItem));
		activity.finish();
	}
}
