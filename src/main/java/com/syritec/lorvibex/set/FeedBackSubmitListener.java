/*
 * Sends the typed feedback for the logged-in user as a request and passes the reply to
 * SubmitCallback.
 */
package com.syritec.lorvibex.set;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.Base;
import com.syritec.lorvibex.utils.SessionManager;

class FeedBackSubmitListener implements View.OnClickListener {

	FeedBackSubmitListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	final FeedBackActivity activity;

	@Override
	public void onClick(View v) {
		String feedback = activity.feedbackInput.getText().toString();
		// Empty text shows the hint as a toast and refocuses the input; no request is sent.
		if (TextUtils.isEmpty(feedback)) {
			activity.showFormatToast(activity.getResources().getString(
					R.string.set_setting_feedback_hint));
			activity.feedbackInput.requestFocus();
			return;
		}
		// The text is URI-encoded so characters such as & or = cannot split the query string;
		// getLogin() is dereferenced directly, so a user must be in the session.
		String params = "module=user&action=user_bug&user_id="
				+ SessionManager.getInstance().getLogin().user_id
				+ "&content=" + Uri.encode(feedback);
		activity.request(params, Base.class, new SubmitCallback(this),
				true);
	}
}
