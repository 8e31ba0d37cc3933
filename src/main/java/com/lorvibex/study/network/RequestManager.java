package com.lorvibex.study.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests off the caller's thread; each reports to its own callback.
 */
public class RequestManager {

	private static final RequestManager instance = new RequestManager();

	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static RequestManager getInstance() {
		return instance;
	}

	public void execute(BaseRequest request) {
		executor.execute(request);
	}
}
