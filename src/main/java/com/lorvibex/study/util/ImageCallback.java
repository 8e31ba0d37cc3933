package com.lorvibex.study.util;

/**
 * The end of an upload, on the main thread: the file's address, or why it failed.
 */
public interface ImageCallback {

	void onUploaded(String url);

	void onFailed(String message);
}
