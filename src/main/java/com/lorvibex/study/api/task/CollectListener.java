package com.lorvibex.study.api.task;

/**
 * Told when CollectTask has added the favourite. Screens override the form they use.
 */
public interface CollectListener {

	default void success() {
	}

	default void fail() {
	}

	default void collectSuccess() {
	}
}
