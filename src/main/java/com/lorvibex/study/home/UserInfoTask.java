/*
 * Fetches fresh info on a background thread for the user already stored locally, then saves the
 * result over the stored copy.
 */
package com.lorvibex.study.home;

import android.content.Context;

import com.lorvibex.study.login.AppUserInfo;

import roboguice.util.RoboAsyncTask;

/**
 * Fetches the logged-in user afresh and keeps it.
 */
class UserInfoTask extends RoboAsyncTask<AppUserInfo> {

	private final HomeActivity activity;

	UserInfoTask(Context context, HomeActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public AppUserInfo call() throws Exception {
		// A stored user is required, because the id is read from the application's saved user
		// info.
		return activity.mStub.getUserInfo(activity.application.getUserInfo(context).getUserId());
	}

	@Override
	protected void onSuccess(AppUserInfo user) {
		user.save(context);
	}
}
