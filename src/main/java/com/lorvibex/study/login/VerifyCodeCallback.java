package com.lorvibex.study.login;

/**
 * A verified code opens the reset screen for the phone's user.
 */
public class VerifyCodeCallback {

	private final FindPasswordVerifyCodeActivity activity;

	VerifyCodeCallback(FindPasswordVerifyCodeActivity activity) {
		this.activity = activity;
	}

	public void onVerified(String userId) {
		activity.startActivity(FindPasswordActivity.newIntent(activity, userId));
		activity.finish();
	}
}
