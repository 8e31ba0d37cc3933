/*
 * Opens InterviewDetailActivity for the tapped row of InterViewHallActivity's list and passes that
 * interview's id.
 */
package com.lorvibex.study.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvibex.study.assessment.InterviewDetailActivity;

/**
 * A tap on an interview opens its detail, where it can be booked.
 */
class InterviewItemClickListener implements AdapterView.OnItemClickListener {

	private final InterViewHallActivity activity;

	InterviewItemClickListener(InterViewHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activity.interviews directly, so that list must hold the adapter's rows
		// in the same order. A missing id is passed on as an empty string.
		activity.startActivity(new Intent(activity, InterviewDetailActivity.class).putExtra("id",
				activity.interviews.get(position).optString("id")));
	}
}
