package com.lorvibex.study.mine;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * On the main thread, by request code: 1000 the competition categories, 10 their subjects, 4000
 * the research directions, 20 their majors; 90 an error's text.
 */
class LiandongHandler extends Handler {

	private final ListLiandongActivity activity;

	LiandongHandler(ListLiandongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			activity.handleCategoryMessage(msg);
			break;
		case 10:
			activity.handleSubjectMessage(msg);
			break;
		case 4000:
			activity.handleMajorMessage(msg);
			break;
		case 20:
			activity.handleResearchMessage(msg);
			break;
		case 90:
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
