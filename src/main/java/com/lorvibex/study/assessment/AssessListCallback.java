package com.lorvibex.study.assessment;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the assessment_list answer to the screen's handler (message 2); a failure goes as message 4.
 */
class AssessListCallback implements RequestCallback {

	private final AssessActivity activity;

	AssessListCallback(AssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.handler.obtainMessage(2, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(4, exception.getMessage()).sendToTarget();
	}
}
