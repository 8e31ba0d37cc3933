package com.lorvibex.study.mine;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands an answer of diy.php to the screen's handler under the request's code; a failure goes as
 * message 90.
 */
class DiyRequestCallback implements RequestCallback {

	private final ListLiandongActivity activity;
	private final int requestCode;

	DiyRequestCallback(ListLiandongActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onSuccess(String result) {
		activity.handler.obtainMessage(requestCode, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(90, exception.getMessage()).sendToTarget();
	}
}
