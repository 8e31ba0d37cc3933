package com.lorvibex.study.application;

import android.app.Application;
import android.content.Context;

import com.lorvibex.study.login.AppUserInfo;

/**
 * The signed-in user lives in the "userinfo" preferences (AppUserInfo); RoboGuice's modules are
 * named in the resources (roboguice_modules).
 */
public class StudyApplication extends Application {

	public AppUserInfo getUserInfo(Context context) {
		return AppUserInfo.load(context);
	}

	public boolean isLoggedIn(Context context) {
		return !"".equals(getUserInfo(context).getUserId());
	}

	public boolean logout(Context context) {
		getUserInfo(context).clear(context);
		return true;
	}
}
