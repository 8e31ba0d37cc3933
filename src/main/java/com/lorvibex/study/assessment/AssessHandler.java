package com.lorvibex.study.assessment;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * On the main thread, closing the loading dialog: 1 the interviews, 2 the assessments of the tab
 * shown (school choice or admission), 4 an error's text.
 */
class AssessHandler extends Handler {

	private final AssessActivity activity;

	AssessHandler(AssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case 1:
			activity.handleInterviewList((String) msg.obj);
			break;
		case 2:
			activity.showAssessItems((String) msg.obj,
					activity.currentPage == 3 ? activity.enrollLayout : activity.schoolLayout);
			break;
		case 4:
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
