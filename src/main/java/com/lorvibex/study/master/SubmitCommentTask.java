/*
 * Sends a case comment off the main thread, using the stored user's id and name plus the token,
 * case id and comment that the activity holds, then reports the outcome on the main thread.
 */
package com.lorvibex.study.master;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Sends the user's comment on the case; once sent, the screen closes and the case's comments are
 * reloaded.
 */
class SubmitCommentTask extends RoboAsyncTask<Void> {

	/**
	 * Set by injection, not by the constructor.
	 */
	@Inject
	ServerModule mStub;
	private final CaseSubmitAppriseActivity activity;

	SubmitCommentTask(Context context, CaseSubmitAppriseActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public Void call() throws Exception {
		AppUserInfo user = AppUserInfo.load(context);
		mStub.submitCaseComment(user.getUserId(), user.getUsername(), activity.userToken, activity.caseId, activity.comment);
		return null;
	}

	@Override
	protected void onSuccess(Void result) {
		ToastUtil.show(context, "评价成功");
		// changed is set first so it is already true when finishWithResult runs.
		activity.changed = true;
		activity.finishWithResult();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
