package com.lorvibex.study.mine;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * On the main thread, by the thousands of the code: 1 competition, 2 activity, 3 hobby, 4
 * research, 5 work lookups; 90 an error's text.
 */
class MessageHandler extends Handler {

	private final CompreAddSingleListActivity activity;

	MessageHandler(CompreAddSingleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 90) {
			ToastUtil.show(activity, (String) msg.obj);
			return;
		}
		switch (msg.what / 1000) {
		case 1:
			activity.handleCompetitionMessage(msg);
			break;
		case 2:
			activity.handleActivityMessage(msg);
			break;
		case 3:
			activity.handleHobbyMessage(msg);
			break;
		case 4:
			activity.handleResearchMessage(msg);
			break;
		case 5:
			activity.handleWorkMessage(msg);
			break;
		default:
			break;
		}
	}
}
