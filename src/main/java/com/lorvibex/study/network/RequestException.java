/*
 * The exception type that AsyncHttpGet passes to callback.onFailure, carrying an error code and a
 * message.
 */
package com.lorvibex.study.network;

public class RequestException extends BaseException {

	private static final long serialVersionUID = 1L;

	public RequestException(int errorCode, String message) {
		super(errorCode, message);
	}


}
