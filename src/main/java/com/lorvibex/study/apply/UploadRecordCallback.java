package com.lorvibex.study.apply;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the getUploadRecord answer to the screen's handler (message 1); a failure goes as message
 * 4.
 */
class UploadRecordCallback implements RequestCallback {

	private final UploadFilesActivity activity;

	UploadRecordCallback(UploadFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.uiHandler.obtainMessage(1, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.uiHandler.obtainMessage(4, exception.getMessage()).sendToTarget();
	}
}
