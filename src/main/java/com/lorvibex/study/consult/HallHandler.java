/*
 * Turns a REFRESH message into a refresh of the consult home's hall, run on the thread that owns
 * the handler's looper.
 */
package com.lorvibex.study.consult;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the consult home's hall when asked (REFRESH).
 */
class HallHandler extends Handler {

	static final int REFRESH = 0;

	private final ConsultHomeActivity activity;

	HallHandler(ConsultHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored, and an activity that is finishing is not refreshed.
		if (msg.what == REFRESH && !activity.isFinishing()) {
			activity.refreshHall();
		}
	}
}
