package com.syritec.lorvibex;

/**
 * onFailure signals completion without a result; onSuccess passes one, with T inferred at each
 * call.
 */
public interface CompletionCallback
{
	public <T> void onFailure();
	public <T> void onSuccess(T t);
}
