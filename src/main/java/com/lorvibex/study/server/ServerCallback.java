package com.lorvibex.study.server;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the my_service answer to the screen's handler: 1 with the body, 90 with a failure.
 */
class ServerCallback implements RequestCallback {

	private final MyServerActivity activity;

	ServerCallback(MyServerActivity activity) {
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
