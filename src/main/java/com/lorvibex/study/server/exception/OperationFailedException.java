/*
 * Checked exception with just a message, used for a failed operation; it is the base for narrower
 * failures such as the user-registration one.
 */
package com.lorvibex.study.server.exception;

public class OperationFailedException extends Exception {

	private static final long serialVersionUID = -715483855548747866L;
	
	private int errorCode = 0;
	private int level = 1;

	public OperationFailedException(String message) {
		super(message);
	}
}
