package com.lorvibex.study.home;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * On the main thread, closing the loading dialog: 1 the interviews, 4 an error's text.
 */
class InterviewHallHandler extends Handler {

	private final InterViewHallActivity activity;

	InterviewHallHandler(InterViewHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case 1:
			activity.handleResponse((String) msg.obj);
			break;
		case 4:
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
