package com.lorvibex.study.mine;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the answer to guwen/get_my_customer to the screen's handler (message 1); a failure goes as message
 * 90 with its text.
 */
class GuestListCallback implements RequestCallback {

	private final GuestListActivity activity;

	GuestListCallback(GuestListActivity activity) {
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
