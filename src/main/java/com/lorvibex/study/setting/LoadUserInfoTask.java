/*
 * Reads the current user's id from the screen and fetches that user afresh in the background. It
 * then saves the result, puts it on the screen in place of the old one and rebinds the views.
 */
package com.lorvibex.study.setting;

import com.lorvibex.study.login.AppUserInfo;

import roboguice.util.RoboAsyncTask;

/**
 * Fetches the user's info afresh, keeps it and shows it.
 */
class LoadUserInfoTask extends RoboAsyncTask<AppUserInfo> {

	private final PersonalInfo activity;

	LoadUserInfoTask(PersonalInfo activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public AppUserInfo call() throws Exception {
		return activity.mStub.getUserInfo(activity.userInfo.getUserId());
	}

	@Override
	protected void onSuccess(AppUserInfo user) {
		user.save(context);
		activity.userInfo = user;
		activity.bindUserInfo();
	}
}
