/*
 * Sends a username, password and QQ key to the server's bindAccount on a background thread. On
 * success it saves the returned user, sets RESULT_OK on the binding screen and closes it. On
 * failure it shows the exception's message as a toast.
 */
package com.lorvibex.study.login;

import android.app.Activity;
import android.content.Context;

import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Binds the QQ account to an existing account and logs that account in.
 */
class BindAccountTask extends RoboAsyncTask<AppUserInfo> {

	private final BindingAccountActivity activity;
	private final String username;
	private final String password;
	private final String qqKey;

	BindAccountTask(Context context, BindingAccountActivity activity, String username, String password, String qqKey) {
		super(context);
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.qqKey = qqKey;
	}

	@Override
	public AppUserInfo call() throws Exception {
		return activity.mStub.bindAccount(username, password, qqKey);
	}

	@Override
	protected void onSuccess(AppUserInfo user) {
		user.save(context);
		// The result is set before finish so that the screen which started this one receives
		// RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
