package com.lorvibex.study.api.task;

/**
 * Told when CancelTask has removed the favourite. Screens override the form they use.
 */
public interface CancelListener {

	default void success(String message) {
	}

	default void fail(String error) {
	}

	default void cancelSuccess() {
	}
}
