/*
 * Fetches an officer in the background, stores the result on RecruitDetailActivity and binds it.
 * Only then, for a logged-in user, it starts LoadStateTask with the activity's favoriteListener to
 * get the favourite state. Unlike LoadExpterDetailTask, the login check and the state request run
 * after success, as a second task.
 */
package com.lorvibex.study.master;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.api.task.LoadStateTask;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the officer and shows them; for a logged-in user, then whether they are a favourite.
 */
class LoadRecruitTask extends RoboAsyncTask<RecruitEntity> {

	@Inject
	ServerModule mStub;
	@Inject
	StudyApplication application;
	private final RecruitDetailActivity activity;
	private final String officerId;

	LoadRecruitTask(Context context, RecruitDetailActivity activity, String officerId) {
		super(context);
		this.activity = activity;
		this.officerId = officerId;
	}

	@Override
	public RecruitEntity call() throws Exception {
		// Only the officer is fetched here; the favourite state is not part of this call.
		return new RecruitEntity().fromJson(mStub.getRecruit(officerId));
	}

	@Override
	protected void onSuccess(RecruitEntity recruit) {
		// The officer is stored and bound before the favourite check starts, so the check never
		// runs for an officer that failed to load.
		activity.recruit = recruit;
		activity.bindRecruit();
		if (application.isLoggedIn(context)) {
			// The officer id, an empty string and 1 are passed as given. A guest gets no state
			// request.
			new LoadStateTask(context, officerId, "", 1, activity.favoriteListener).execute();
		}
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
