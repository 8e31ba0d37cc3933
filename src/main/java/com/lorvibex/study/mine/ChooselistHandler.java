package com.lorvibex.study.mine;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * On the main thread, by request code: 10 the grades of the education (class_list), 30 the
 * degrees to apply for (apply_list), 40 the programmes, 50 the majors; 90 an error's text.
 */
class ChooselistHandler extends Handler {

	private final LxyxItemChooselistActivity activity;

	ChooselistHandler(LxyxItemChooselistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			activity.handleClassDetailResponse((String) msg.obj);
			break;
		case 30:
			activity.handleApplyListResponse((String) msg.obj);
			break;
		case 40:
			activity.handleClassListResponse((String) msg.obj);
			break;
		case 50:
			activity.handleMajorListResponse((String) msg.obj);
			break;
		case 90:
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
