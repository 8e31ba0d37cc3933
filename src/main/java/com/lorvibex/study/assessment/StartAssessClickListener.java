package com.lorvibex.study.assessment;

import android.content.Intent;
import android.view.View;

/**
 * The start button opens the assessment menu at once; the countdown stops.
 */
class StartAssessClickListener implements View.OnClickListener {

	private final WelcomeActivity activity;

	StartAssessClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handler.removeMessages(1);
		activity.startActivity(new Intent(activity, AssessMainActivity.class));
		activity.finish();
	}
}
