/*
 * Forwards the result of an upload request to the detail screen's handler as a message. UPLOADED
 * carries the server's answer text and UPLOAD_FAILED carries the exception's message, and the
 * handler's thread then deals with it.
 */
package com.lorvibex.study.server;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the add_my_file answer to the screen's handler.
 */
class UploadCallback implements RequestCallback {

	private final MineFileDetailActivity activity;

	UploadCallback(MineFileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.handler.obtainMessage(ImageLoadHandler.UPLOADED, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(ImageLoadHandler.UPLOAD_FAILED, exception.getMessage()).sendToTarget();
	}
}
