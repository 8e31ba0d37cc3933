package com.lorvibex.study.assessment;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the result_list_two answer to the screen's handler (message 4); a failure goes as message 3.
 */
class ResultListCallback implements RequestCallback {

	private final AssessLoadActivity activity;

	ResultListCallback(AssessLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.handler.obtainMessage(4, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(3, exception.getMessage()).sendToTarget();
	}
}
