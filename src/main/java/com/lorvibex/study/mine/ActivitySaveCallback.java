package com.lorvibex.study.mine;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the doUserActive answer to the screen's handler (message 5); a failure goes as message 90.
 */
class ActivitySaveCallback implements RequestCallback {

	private final AddCompreItemActivity activity;

	ActivitySaveCallback(AddCompreItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.handler.obtainMessage(5, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(90, exception.getMessage()).sendToTarget();
	}
}
