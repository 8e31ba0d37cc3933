/*
 * Registers a new account from an email, a password and the repeated password on a background
 * thread. On success the returned user is saved, the phone verification screen opens with that
 * user's id, and the register screen closes. Any failure shows the exception's message as a toast.
 */
package com.lorvibex.study.login;

import android.content.Context;

import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Registers with email and password; the new user is logged in and goes on to verify a phone.
 */
class RegisterTask extends RoboAsyncTask<AppUserInfo> {

	private final RegisterActivity activity;
	private final String email;
	private final String password;
	private final String repassword;

	RegisterTask(Context context, RegisterActivity activity, String email, String password, String repassword) {
		super(context);
		this.activity = activity;
		this.email = email;
		this.password = password;
		this.repassword = repassword;
	}

	@Override
	public AppUserInfo call() throws Exception {
		return activity.mStub.register(email, password, repassword);
	}

	@Override
	protected void onSuccess(AppUserInfo user) {
		// Saving comes first, so the stored user exists before PhoneVerifyActivity starts.
		user.save(context);
		activity.startActivity(PhoneVerifyActivity.createIntent(activity, user.getUserId()));
		// Closing after the start means going back from verification does not return to the
		// register form.
		activity.finish();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
