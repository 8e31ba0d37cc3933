package com.lorvibex.study.mine;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands a lookup's answer to the screen's handler under the code it was sent with; a failure goes
 * as message 90.
 */
class PostCallback implements RequestCallback {

	private final CompreAddSingleListActivity activity;
	private final int requestCode;

	PostCallback(CompreAddSingleListActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onSuccess(String result) {
		activity.handler.obtainMessage(requestCode, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(90, exception.getMessage()).sendToTarget();
	}
}
