package com.syritec.lorvibex;

/**
 * One overload signals completion without a result; the other passes one, with T inferred at each
 * call.
 */
public interface CompletionCallback
{
	public <T> void onComplete();
	public <T> void onComplete(T t);
}
