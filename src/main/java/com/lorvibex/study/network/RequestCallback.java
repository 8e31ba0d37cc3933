package com.lorvibex.study.network;

/**
 * The answer to one request: the body on success, else the failure.
 */
public interface RequestCallback {

	void onSuccess(String result);

	void onFailure(RequestException exception);
}
