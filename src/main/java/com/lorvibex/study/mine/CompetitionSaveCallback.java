package com.lorvibex.study.mine;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the addCompetion answer to the screen's handler (message 6); a failure goes as message 90.
 */
class CompetitionSaveCallback implements RequestCallback {

	private final AddCompreItemActivity activity;

	CompetitionSaveCallback(AddCompreItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.handler.obtainMessage(6, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(90, exception.getMessage()).sendToTarget();
	}
}
