package com.lorvibex.study.push.gtui;

import roboguice.util.SafeAsyncTask;

/**
 * Sends the push client id that the push service gave this device to the server, for the
 * logged-in user. A receiver's context is no RoboGuice context, so the task takes none.
 */
class RegisterTask extends SafeAsyncTask<Void> {

	private final PushMessageReceiver receiver;

	RegisterTask(PushMessageReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public Void call() throws Exception {
		receiver.mStub.registerPush(receiver.userId, receiver.clientId);
		return null;
	}
}
