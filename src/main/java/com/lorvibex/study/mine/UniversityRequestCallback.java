package com.lorvibex.study.mine;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the answer to uni/get_my_like_uni to the screen's handler (message 1); a failure goes as message
 * 90 with its text.
 */
class UniversityRequestCallback implements RequestCallback {

	private final UniversityListActivity activity;

	UniversityRequestCallback(UniversityListActivity activity) {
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
