/*
 * A tap on a row opens InterviewDetailActivity for that interview, passing its id.
 */
package com.lorvibex.study.assessment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an interview opens its detail.
 */
class InterviewItemClickListener implements AdapterView.OnItemClickListener {

	private final AssessActivity activity;

	InterviewItemClickListener(AssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activity.interviews, so that list must match the adapter's order.
		activity.startActivity(new Intent(activity, InterviewDetailActivity.class).putExtra("id",
				activity.interviews.get(position).optString("id")));
	}
}
