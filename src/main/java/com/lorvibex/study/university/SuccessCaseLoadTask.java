/*
 * Fetches the success cases of the activity's university off the main thread, builds them with
 * SuccessCaseEntity.list and shows them in the activity's listView via SuccessCaseAdapter; a
 * failure toasts the exception message.
 */
package com.lorvibex.study.university;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import java.util.List;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the university's success cases into the list.
 */
class SuccessCaseLoadTask extends RoboAsyncTask<List<SuccessCaseEntity>> {

	@Inject
	ServerModule mStub;
	private final SuccessCaseActivity activity;

	SuccessCaseLoadTask(Context context, SuccessCaseActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public List<SuccessCaseEntity> call() throws Exception {
		// The first two arguments are null; only the university id is given.
		return SuccessCaseEntity.list(mStub.getCases(null, null, activity.universityId));
	}

	@Override
	protected void onSuccess(List<SuccessCaseEntity> cases) {
		activity.listView.setAdapter(new SuccessCaseAdapter(activity, cases));
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
