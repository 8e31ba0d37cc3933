package com.lorvibex.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.home.HomeActivity;

/**
 * Message 0 ends the welcome screen and opens the home screen, which sends a logged-out user on
 * to login.
 */
class WelcomeHandler extends Handler {

	private final Activity activity;

	WelcomeHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.startActivity(new Intent(activity, HomeActivity.class));
			activity.finish();
		}
	}
}
