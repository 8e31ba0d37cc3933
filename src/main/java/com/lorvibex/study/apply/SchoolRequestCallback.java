package com.lorvibex.study.apply;

import android.os.Message;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands a page of schools to the screen's handler (message 1, with isFirst in the data); a
 * failure goes as message 3.
 */
class SchoolRequestCallback implements RequestCallback {

	private final SchoolSearchActivity activity;
	private final boolean isFirst;

	SchoolRequestCallback(SchoolSearchActivity activity, boolean isFirst) {
		this.activity = activity;
		this.isFirst = isFirst;
	}

	@Override
	public void onSuccess(String result) {
		Message msg = activity.handler.obtainMessage(1, result);
		msg.getData().putBoolean("isFirst", isFirst);
		msg.sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(3, exception.getMessage()).sendToTarget();
	}
}
