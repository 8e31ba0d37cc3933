package com.lorvibex.study.assessment;

import android.app.Activity;
import android.view.View;

/**
 * Back closes the screen (a picker without a choice).
 */
class BackClickListener implements View.OnClickListener {

	private final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
