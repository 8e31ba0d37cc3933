/*
 * Fetches the detail of the activity's case off the main thread, parses it into a CaseDetail and
 * passes it to bindCase; any failure becomes a toast of the exception message.
 */
package com.lorvibex.study.university;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the case and shows it.
 */
class LoadCaseDetailTask extends RoboAsyncTask<CaseDetail> {

	@Inject
	ServerModule mStub;
	private final SuccessCaseDetailActivity activity;

	LoadCaseDetailTask(Context context, SuccessCaseDetailActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public CaseDetail call() throws Exception {
		// The id is read from the activity's caseEntity when call runs on the worker thread.
		return new CaseDetail().parseJson(mStub.getCaseDetail(activity.caseEntity.getId()));
	}

	@Override
	protected void onSuccess(CaseDetail detail) {
		activity.bindCase(detail);
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
