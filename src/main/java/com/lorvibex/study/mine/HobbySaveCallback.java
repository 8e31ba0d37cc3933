package com.lorvibex.study.mine;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the addHobbies answer to the screen's handler (message 4); a failure goes as message 90.
 */
class HobbySaveCallback implements RequestCallback {

	private final AddCompreItemActivity activity;

	HobbySaveCallback(AddCompreItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.handler.obtainMessage(4, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(90, exception.getMessage()).sendToTarget();
	}
}
