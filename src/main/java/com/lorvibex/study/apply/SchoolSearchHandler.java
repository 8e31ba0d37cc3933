package com.lorvibex.study.apply;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * On the main thread: 1 a page of schools, 2 the answer to adding a school, 3 an error's text.
 * The loading dialog and the list's loading footer close with each answer.
 */
class SchoolSearchHandler extends Handler {

	private final SchoolSearchActivity activity;

	SchoolSearchHandler(SchoolSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		activity.listView.onRefreshComplete();
		switch (msg.what) {
		case 1:
			activity.handleSearchResult(msg);
			break;
		case 2:
			activity.handleSelectResult(msg);
			break;
		case 3:
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
