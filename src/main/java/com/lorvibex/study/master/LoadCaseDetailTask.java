/*
 * Fetches the case detail for the activity's successCaseEntityId, binds it, and then starts
 * LoadAppriseListTask. CaseVoteTask runs this again after a vote, so the counts and comments
 * refresh together.
 */
package com.lorvibex.study.master;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.university.CaseDetail;
import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the case and shows it, then its comments.
 */
class LoadCaseDetailTask extends RoboAsyncTask<CaseDetail> {

	@Inject
	ServerModule mStub;
	private final ExpertSuccessCaseDetailActivity activity;

	LoadCaseDetailTask(Context context, ExpertSuccessCaseDetailActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public CaseDetail call() throws Exception {
		// The case id is read from the activity when call runs, on the background thread.
		return new CaseDetail().parseJson(mStub.getCaseDetail(activity.successCaseEntityId));
	}

	@Override
	protected void onSuccess(CaseDetail detail) {
		activity.bindCaseDetail(detail);
		// Comments load only after the detail succeeds. If the detail fetch fails, a toast is
		// shown and no comments are loaded.
		new LoadAppriseListTask(activity).execute();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
