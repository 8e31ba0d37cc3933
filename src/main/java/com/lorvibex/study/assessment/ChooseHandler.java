package com.lorvibex.study.assessment;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * On the main thread, closing the loading dialog: 1 the assessment's choices, 4 an error's text.
 */
class ChooseHandler extends Handler {

	private final AssessChooseActivity activity;

	ChooseHandler(AssessChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dialog.dismiss();
		switch (msg.what) {
		case 1:
			activity.handleChooseResult((String) msg.obj);
			break;
		case 4:
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
