/*
 * Resets the password for a given user id, with the new password entered twice, on a background
 * thread. The server call returns nothing, so success simply means no exception was thrown; it
 * shows a confirmation toast and closes the screen. A failure toasts the exception's message.
 */
package com.lorvibex.study.login;

import android.content.Context;

import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Sets the user's new password; the screen closes back to login.
 */
class ResetPasswordTask extends RoboAsyncTask<Void> {

	private final FindPasswordActivity activity;
	private final String userId;
	private final String password;
	private final String repassword;

	ResetPasswordTask(Context context, FindPasswordActivity activity, String userId, String password, String repassword) {
		super(context);
		this.activity = activity;
		this.userId = userId;
		this.password = password;
		this.repassword = repassword;
	}

	@Override
	public Void call() throws Exception {
		activity.mStub.resetPassword(userId, password, repassword);
		// The result type is Void, so null is the only value that can be returned.
		return null;
	}

	@Override
	protected void onSuccess(Void result) {
		ToastUtil.show(context, "密码已重置，请登录");
		activity.finish();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
