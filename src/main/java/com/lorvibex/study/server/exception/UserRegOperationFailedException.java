/*
 * Subclass for user-registration failures; its protected no-argument constructor passes a null
 * message.
 */
package com.lorvibex.study.server.exception;

/**
 * 用户注册相关操作失败时的异常
 */
public class UserRegOperationFailedException extends OperationFailedException {

	private static final long serialVersionUID = 5811163381954243913L;

	protected UserRegOperationFailedException() {
		super(null);
	}

}
