package com.lorvibex.study.assessment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Message 1 shows the seconds left (arg1) and comes back a second later with one less; at zero,
 * unless back was pressed, the assessment menu opens in place of this screen.
 */
class WelcomeHandler extends Handler {

	private final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		activity.timeView.setText(msg.arg1 + "s");
		if (msg.arg1 > 0) {
			sendMessageDelayed(obtainMessage(1, msg.arg1 - 1, 0), 1000);
		} else if (!activity.backPressed) {
			activity.startActivity(new Intent(activity, AssessMainActivity.class));
			activity.finish();
		}
	}
}
