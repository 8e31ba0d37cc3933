package com.lorvibex.study.mine;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * On the main thread: message 1 carries the answer of guwen/get_my_customer, message 90 an error's text.
 */
class GuestListHandler extends Handler {

	private final GuestListActivity activity;

	GuestListHandler(GuestListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.handleResponse(msg);
			break;
		case 90:
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
