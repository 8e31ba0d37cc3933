/*
 * Sends the password change through the activity's server module on a background thread. On
 * success it toasts and calls back into the activity to go to the login screen. On failure only
 * the exception's message is shown, and the activity stays as it was. The task keeps the activity
 * for its whole life so both callbacks can reach it.
 */
package com.lorvibex.study.setting;

import android.content.Context;

import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Changes the password; the user then logs in again with the new one.
 */
class UpdatePasswordTask extends RoboAsyncTask<Void> {

	private final UpdatePasswordActivity activity;
	private final String userId;
	private final String oldPassword;
	private final String newPassword;

	UpdatePasswordTask(Context context, UpdatePasswordActivity activity, String userId, String oldPassword, String newPassword) {
		super(context);
		this.activity = activity;
		this.userId = userId;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	public Void call() throws Exception {
		activity.mStub.updatePassword(userId, oldPassword, newPassword);
		return null;
	}

	@Override
	protected void onSuccess(Void result) {
		ToastUtil.show(context, "密码已修改，请重新登录");
		activity.navigateToLogin();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
