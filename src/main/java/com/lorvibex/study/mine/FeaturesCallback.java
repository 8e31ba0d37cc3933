package com.lorvibex.study.mine;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the getUserFeatures answer to the screen's handler (message 1); a failure goes as message 90.
 */
class FeaturesCallback implements RequestCallback {

	private final AddCompreItemActivity activity;

	FeaturesCallback(AddCompreItemActivity activity) {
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
