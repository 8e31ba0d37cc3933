package com.lorvibex.study.push.gtui;

import roboguice.util.RoboAsyncTask;

/**
 * Sends the push client id that the push service gave this device to the server, for the
 * logged-in user.
 */
class RegisterTask extends RoboAsyncTask<Void> {

	private final PushMessageReceiver receiver;

	RegisterTask(PushMessageReceiver receiver) {
		super(receiver.context);
		this.receiver = receiver;
	}

	@Override
	public Void call() throws Exception {
		receiver.mStub.registerPush(receiver.userId, receiver.clientId);
		return null;
	}
}
