/*
 * When a post is submitted successfully, shows the server's message, returns RESULT_OK to the
 * caller and closes the form. On failure it does nothing, so the form stays open.
 */
package com.syritec.lorvibex.circle;

import android.app.Activity;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.Base;

class SubmitCallback implements CompletionCallback {

	final SendPostActivity activity;
	
	SubmitCallback(SendPostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public <T> void onSuccess(T response) {
		Base base = (Base) response;
		activity.showToast(base.errorMsg);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
	
	@Override
	public <T> void onFailure() {
	}
}
