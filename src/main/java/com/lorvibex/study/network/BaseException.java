/*
 * A checked exception that pairs its message with an integer error code, held in a private field
 * with no accessor here.
 */
package com.lorvibex.study.network;

public class BaseException extends Exception {

	private static final long serialVersionUID = -308096936294821197L;

	private int errorCode;

	public BaseException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}
}
