package com.lorvibex.study.login;

import android.content.Context;

import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Logs in with account and password; the user is kept and the login screen closes. A refusal
 * shows the server's message.
 */
class LoginTask extends RoboAsyncTask<AppUserInfo> {

	private final LoginActivity activity;
	private final String account;
	private final String password;

	LoginTask(Context context, LoginActivity activity, String account, String password) {
		super(context);
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public AppUserInfo call() throws Exception {
		return activity.mStub.login(account, password);
	}

	@Override
	protected void onSuccess(AppUserInfo user) {
		user.save(context);
		activity.finish();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
