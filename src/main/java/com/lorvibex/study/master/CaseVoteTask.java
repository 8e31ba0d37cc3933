/*
 * Sends the user's vote on the shown case in the background. On success it starts a
 * LoadCaseDetailTask, which shows the case and its comments again so the counts are current. On
 * failure the exception message is shown as a toast.
 */
package com.lorvibex.study.master;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Votes for the case ("1") or against it ("3") as the user, then shows the counts anew.
 */
class CaseVoteTask extends RoboAsyncTask<Void> {

	@Inject
	ServerModule mStub;
	private final ExpertSuccessCaseDetailActivity activity;
	/**
	 * Passed to voteCase unchanged.
	 */
	private final String type;

	CaseVoteTask(Context context, ExpertSuccessCaseDetailActivity activity, String type) {
		super(context);
		this.activity = activity;
		this.type = type;
	}

	@Override
	public Void call() throws Exception {
		// The user id and case id are read from the activity when call runs, so they must be set
		// before execute.
		mStub.voteCase(activity.userId, activity.successCaseEntityId, type);
		return null;
	}

	@Override
	protected void onSuccess(Void result) {
		new LoadCaseDetailTask(context, activity).execute();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
