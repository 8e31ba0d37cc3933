/*
 * Passes the phone number to the server stub's sendVerify off the main thread. The outcome is
 * reported only as a toast; no caller is told.
 */
package com.lorvibex.study.api.task;

import android.content.Context;

import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Asks the server to text a verification code to the phone.
 */
public class SendVerifyTask extends RoboAsyncTask<Void> {

	/**
	 * Handed in by the caller rather than injected, unlike the favourite tasks.
	 */
	private final ServerModule mStub;
	private final String phone;

	public SendVerifyTask(Context context, ServerModule mStub, String phone) {
		super(context);
		this.mStub = mStub;
		this.phone = phone;
	}

	@Override
	public Void call() throws Exception {
		mStub.sendVerify(phone);
		return null;
	}

	@Override
	protected void onSuccess(Void result) {
		ToastUtil.show(context, "验证码已发送");
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
