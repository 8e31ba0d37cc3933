/*
 * Opens the detail screen for a tapped booked interview, sending the row's id and "1" as isMine.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvibex.study.assessment.InterviewDetailActivity;

import org.json.JSONObject;


/**
 * A tap on a booked interview opens its detail, without the booking button.
 */
class InterviewItemClickListener implements AdapterView.OnItemClickListener {

	private final MyInterViewActivity activity;

	InterviewItemClickListener(MyInterViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the activity's interviews list directly, so that list must match
		// the adapter's rows in order.
		JSONObject interview = activity.interviews.get(position);
		activity.startActivity(new Intent(activity, InterviewDetailActivity.class).putExtra("id", interview.optString("id"))
				.putExtra("isMine", "1"));
	}
}
