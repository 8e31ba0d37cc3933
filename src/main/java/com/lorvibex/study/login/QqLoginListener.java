/*
 * Receives QQ's sign-in result. On completion it starts QqLoginTask with the response's openid, an
 * error shows a fixed toast, and cancelling does nothing.
 */
package com.lorvibex.study.login;

import com.lorvibex.study.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ's answer to the sign-in: its openid goes on to QqLoginTask.
 */
class QqLoginListener implements IUiListener {

	private final LoginActivity activity;

	QqLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		// The response is cast to JSONObject, and a missing openid is passed on as an empty
		// string.
		new QqLoginTask(activity, activity, ((JSONObject) response).optString("openid")).execute();
	}

	@Override
	public void onError(UiError error) {
		ToastUtil.show(activity, "QQ登录失败");
	}

	@Override
	public void onCancel() {
	}
}
