package com.lorvibex.study.mine;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the my_interview answer to the screen's handler (message 1); a failure goes as message 4.
 */
class InterviewCallback implements RequestCallback {

	private final MyInterViewActivity activity;

	InterviewCallback(MyInterViewActivity activity) {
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
