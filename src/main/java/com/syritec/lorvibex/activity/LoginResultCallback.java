/*
 * Handles the user-info response requested when the profile screen returns. On success it stores
 * the response's result as the session login and redraws the fragment's header. A failure does
 * nothing, so the previous login stays in place.
 */
package com.syritec.lorvibex.activity;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.LoginResponse;
import com.syritec.lorvibex.utils.SessionManager;

class LoginResultCallback implements CompletionCallback {
	final MineFragment fragment;
	
	LoginResultCallback(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public <T> void onFailure() {
		
	}

	@Override
	public <T> void onSuccess(T t) {
		LoginResponse response = (LoginResponse) t;
		SessionManager.getInstance().setLogin(response.result);
		fragment.refreshUserInfo();
	}
}
