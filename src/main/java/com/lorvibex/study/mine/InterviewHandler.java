package com.lorvibex.study.mine;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * On the main thread: closes the loading dialog; message 1 shows the booked interviews, message 4
 * tells an error's text.
 */
class InterviewHandler extends Handler {

	private final MyInterViewActivity activity;

	InterviewHandler(MyInterViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case 1:
			activity.parseInterviews((String) msg.obj);
			break;
		case 4:
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
