package com.lorvibex.study.assessment;

import android.app.Activity;
import android.view.View;

/**
 * Back closes the screen.
 */
class BackClickListener2 implements View.OnClickListener {

	private final Activity activity;

	BackClickListener2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
