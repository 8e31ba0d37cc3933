package com.lorvibex.study.consult;

/**
 * Told when a received voice message is played for the first time.
 */
public interface ReadListener {

	void onRead();
}
