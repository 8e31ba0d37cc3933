package com.lorvibex.study.assessment;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the change_status answer to the screen's handler (message 2); a failure goes as message 3.
 */
class ChangeStatusCallback implements RequestCallback {

	private final AssessLoadActivity activity;

	ChangeStatusCallback(AssessLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.handler.obtainMessage(2, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(3, exception.getMessage()).sendToTarget();
	}
}
