package com.lorvibex.study.assessment;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the record_insert answer to the screen's handler (message 1); a failure goes as message 4.
 */
class CommentCallback implements RequestCallback {

	private final AssessResultActivity activity;

	CommentCallback(AssessResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.handler.obtainMessage(1, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(4, exception.getMessage()).sendToTarget();
	}
}
