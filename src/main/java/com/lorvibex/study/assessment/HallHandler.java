package com.lorvibex.study.assessment;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * On the main thread, closing the loading dialog: 1 the assessment records, 4 an error's text.
 */
class HallHandler extends Handler {

	private final AssessHallActivity2 activity;

	HallHandler(AssessHallActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case 1:
			activity.handleRecordList((String) msg.obj);
			break;
		case 4:
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
