/*
 * Passes the get_my_file answer to MyMaterialActivity's handler: ListHandler.LIST carries the body
 * as the message object, and ListHandler.ERROR carries the failure's text.
 */
package com.lorvibex.study.server;

import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;

/**
 * Hands the get_my_file answer to the screen's handler.
 */
class ListCallback implements RequestCallback {

	private final MyMaterialActivity activity;

	ListCallback(MyMaterialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// sendToTarget queues the message, so the handler deals with it on its own thread.
		activity.handler.obtainMessage(ListHandler.LIST, result).sendToTarget();
	}

	@Override
	public void onFailure(RequestException exception) {
		activity.handler.obtainMessage(ListHandler.ERROR, exception.getMessage()).sendToTarget();
	}
}
