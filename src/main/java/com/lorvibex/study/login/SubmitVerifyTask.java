package com.lorvibex.study.login;

import android.content.Context;

import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Sends the phone and its texted code for the user; on success the screen closes.
 */
class SubmitVerifyTask extends RoboAsyncTask<Void> {

	private final PhoneVerifyActivity activity;

	SubmitVerifyTask(Context context, PhoneVerifyActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public Void call() throws Exception {
		activity.mStub.submitVerify(activity.userId, activity.phone, activity.verifyCode);
		return null;
	}

	@Override
	protected void onSuccess(Void result) {
		ToastUtil.show(context, "手机验证成功");
		activity.finish();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
