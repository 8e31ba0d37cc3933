/*
 * Fetches and parses the university named by the activity's universityId, stores it on the
 * activity and binds it. Only when the user is logged in does it then start a LoadStateTask, whose
 * result goes to the activity's detailListener. A failure of the detail request shows a toast with
 * the exception message.
 */
package com.lorvibex.study.university;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.api.task.LoadStateTask;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the university and shows it; for a logged-in user, then whether it is a favourite.
 */
class LoadUniversityDetailTask extends RoboAsyncTask<UniversityDetailEntity> {

	@Inject
	ServerModule mStub;
	@Inject
	StudyApplication application;
	private final UniversityDetailActivity activity;

	LoadUniversityDetailTask(Context context, UniversityDetailActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public UniversityDetailEntity call() throws Exception {
		UniversityDetailEntity detail = new UniversityDetailEntity();
		detail.parseJson(mStub.getUniversityDetail(activity.universityId));
		return detail;
	}

	@Override
	protected void onSuccess(UniversityDetailEntity detail) {
		// Set before bindDetail, which takes no argument and works from the activity.
		activity.detail = detail;
		activity.bindDetail();
		if (application.isLoggedIn(context)) {
			new LoadStateTask(context, activity.universityId, "", 2, activity.detailListener).execute();
		}
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
