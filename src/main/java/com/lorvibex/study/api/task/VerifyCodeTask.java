/*
 * Sends the phone and the code to the server stub off the main thread. The user id it returns goes
 * to the callback on the main thread.
 */
package com.lorvibex.study.api.task;

import android.content.Context;

import com.lorvibex.study.login.VerifyCodeCallback;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Checks the texted code; the callback gets the id of the user with that phone.
 */
public class VerifyCodeTask extends RoboAsyncTask<String> {

	private final ServerModule mStub;
	private final String phone;
	private final String code;
	private final VerifyCodeCallback callback;

	public VerifyCodeTask(Context context, ServerModule mStub, String phone, String code, VerifyCodeCallback callback) {
		super(context);
		this.mStub = mStub;
		this.phone = phone;
		this.code = code;
		this.callback = callback;
	}

	@Override
	public String call() throws Exception {
		return mStub.verifyCode(phone, code);
	}

	@Override
	protected void onSuccess(String userId) {
		// Only reached when verifyCode returned without throwing.
		callback.onVerified(userId);
	}

	@Override
	protected void onException(Exception e) {
		// On failure the callback hears nothing; the user only sees the exception message as a
		// toast.
		ToastUtil.show(context, e.getMessage());
	}
}
