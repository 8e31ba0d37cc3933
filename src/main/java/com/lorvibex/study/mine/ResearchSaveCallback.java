package com.lorvibex.study.mine;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the addUserResearch answer to the screen's handler (message 3); a failure goes as message 90.
 */
class ResearchSaveCallback implements RequestCallback {

	private final AddCompreItemActivity activity;

	ResearchSaveCallback(AddCompreItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.handler.obtainMessage(3, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(90, exception.getMessage()).sendToTarget();
	}
}
