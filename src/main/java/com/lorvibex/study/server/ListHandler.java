package com.lorvibex.study.server;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * On the main thread: LIST shows the material list, DELETED removes a deleted row, 4 tells an
 * error's text.
 */
class ListHandler extends Handler {

	static final int LIST = 1;
	static final int DELETED = 3;
	static final int ERROR = 4;

	private final MyMaterialActivity activity;

	ListHandler(MyMaterialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LIST:
			activity.progressDialog.dismiss();
			activity.handleListResponse(msg);
			break;
		case DELETED:
			activity.handleDeleteResponse(msg);
			break;
		case ERROR:
			activity.progressDialog.dismiss();
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
