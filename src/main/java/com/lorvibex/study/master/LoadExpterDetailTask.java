/*
 * Loads a counsellor's profile in the background. For a logged-in user it also reads the favourite
 * state in the same call. Both results are handed together to the activity's detailCallback, and a
 * failure shows the exception message as a toast.
 */
package com.lorvibex.study.master;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the counsellor's profile and, for a logged-in user, whether they are a favourite.
 */
class LoadExpterDetailTask extends RoboAsyncTask<ExpterDetailEntity> {

	@Inject
	ServerModule mStub;
	@Inject
	StudyApplication application;
	private final ExpterDetailActivity activity;
	private final String counselorId;
	/**
	 * Set in call on the background thread and read in onSuccess. It stays false for a guest, or
	 * when favor_state is not 1.
	 */
	private boolean favorite;

	LoadExpterDetailTask(Context context, ExpterDetailActivity activity, String counselorId) {
		super(context);
		this.activity = activity;
		this.counselorId = counselorId;
	}

	@Override
	public ExpterDetailEntity call() throws Exception {
		ExpterDetailEntity detail = new ExpterDetailEntity().fromJson(mStub.getExpterDetail(counselorId));
		// The login check and the user lookup run on the background thread, before the state
		// request.
		if (application.isLoggedIn(context)) {
			String userId = application.getUserInfo(context).getUserId();
			// The state comes back from the same call as the profile. An exception here fails the
			// whole task, so the profile is not shown either. If favor_state is missing, optInt
			// gives 0, which means not a favourite.
			favorite = mStub.loadCollectState(userId, "", counselorId, 1).optInt("favor_state") == 1;
		}
		return detail;
	}

	@Override
	protected void onSuccess(ExpterDetailEntity detail) {
		// The profile and the flag arrive together in a single call.
		activity.detailCallback.setDetail(detail, favorite);
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
