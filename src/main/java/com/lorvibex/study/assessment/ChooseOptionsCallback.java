package com.lorvibex.study.assessment;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the assessment_choose answer to the screen's handler (message 1); a failure goes as message 4.
 */
class ChooseOptionsCallback implements RequestCallback {

	private final AssessChooseActivity activity;

	ChooseOptionsCallback(AssessChooseActivity activity) {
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
