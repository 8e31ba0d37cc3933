package com.lorvibex.study.assessment;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the assessment_insert answer to the screen's handler (message 1); a failure goes as message 3.
 */
class InsertAssessCallback implements RequestCallback {

	private final AssessLoadActivity activity;

	InsertAssessCallback(AssessLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.handler.obtainMessage(1, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(3, exception.getMessage()).sendToTarget();
	}
}
