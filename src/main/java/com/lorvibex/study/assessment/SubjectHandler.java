package com.lorvibex.study.assessment;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * On the main thread: 1 the majors of one programme, 4 an error's text (the loading dialog
 * closes).
 */
class SubjectHandler extends Handler {

	private final ChooseActivity activity;

	SubjectHandler(ChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.onMajorsLoaded((String) msg.obj);
			break;
		case 4:
			activity.progressDialog.dismiss();
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
