package com.lorvibex.study.mine;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the addExamNew answer to the screen's handler (message 2); a failure goes as message 90.
 */
class CommitCallback implements RequestCallback {

	private final ModifyScoreActivity activity;

	CommitCallback(ModifyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.handler.obtainMessage(2, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(90, exception.getMessage()).sendToTarget();
	}
}
