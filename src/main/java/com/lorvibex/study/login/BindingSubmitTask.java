package com.lorvibex.study.login;

import android.app.Activity;
import android.content.Context;

import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Makes a new account of the form's mail and phone (with its texted code), bound to the QQ
 * account, and logs it in.
 */
class BindingSubmitTask extends RoboAsyncTask<AppUserInfo> {

	private final BindingNoAccountActivity activity;

	BindingSubmitTask(Context context, BindingNoAccountActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public AppUserInfo call() throws Exception {
		return activity.mStub.bindNewAccount(activity.qqKey, activity.mail, activity.phone, activity.verifyCode);
	}

	@Override
	protected void onSuccess(AppUserInfo user) {
		user.save(context);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
