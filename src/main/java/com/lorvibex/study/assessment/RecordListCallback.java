package com.lorvibex.study.assessment;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the record_list answer to the screen's handler (message 1); a failure goes as message 4.
 */
class RecordListCallback implements RequestCallback {

	private final AssessHallActivity2 activity;

	RecordListCallback(AssessHallActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.handler.obtainMessage(1, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(4, exception.getMessage()).sendToTarget();
	}
}
