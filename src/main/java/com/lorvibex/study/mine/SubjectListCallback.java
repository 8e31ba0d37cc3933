package com.lorvibex.study.mine;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the subjectList answer to the screen's handler (message 1); a failure goes as message 90.
 */
class SubjectListCallback implements RequestCallback {

	private final ModifyScoreActivity activity;

	SubjectListCallback(ModifyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.handler.obtainMessage(1, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(90, exception.getMessage()).sendToTarget();
	}
}
