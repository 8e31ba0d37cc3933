/*
 * Pairs with ServerCallback, and its codes must match that class. Code 1 hands the whole message
 * to handleServerResponse, 90 shows the text as a toast, and any other code is dropped.
 */
package com.lorvibex.study.server;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * On the main thread: 1 shows the answer, 90 tells its text.
 */
class ServerHandler extends Handler {

	private final MyServerActivity activity;

	ServerHandler(MyServerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.handleServerResponse(msg);
			break;
		case 90:
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
