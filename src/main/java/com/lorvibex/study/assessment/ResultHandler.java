package com.lorvibex.study.assessment;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * On the main thread: 1 the answer to the comment, 4 an error's text.
 */
class ResultHandler extends Handler {

	private final AssessResultActivity activity;

	ResultHandler(AssessResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.onCommentResponse((String) msg.obj);
			break;
		case 4:
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
