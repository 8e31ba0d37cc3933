package com.lorvibex.study.login;

import android.content.Context;

import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Logs in with a QQ account. One bound to no account yet opens the binding screen, whose success
 * (request 0, RESULT_OK) closes the login screen.
 */
class QqLoginTask extends RoboAsyncTask<AppUserInfo> {

	private final LoginActivity activity;
	private final String qqKey;

	QqLoginTask(Context context, LoginActivity activity, String qqKey) {
		super(context);
		this.activity = activity;
		this.qqKey = qqKey;
	}

	@Override
	public AppUserInfo call() throws Exception {
		return activity.mStub.qqLogin(qqKey);
	}

	@Override
	protected void onSuccess(AppUserInfo user) {
		if (user == null) {
			activity.startActivityForResult(BindingNoAccountActivity.newIntent(activity, qqKey), 0);
		} else {
			user.save(context);
			activity.finish();
		}
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
