/*
 * Calls the settings screen's logout when pressed, whichever dialog button this listener is
 * attached to.
 */
package com.lorvibex.study.setting;

import android.content.DialogInterface;

/**
 * 确定: logs out.
 */
class ConfirmLogoutListener implements DialogInterface.OnClickListener {

	private final UserSettingActivity activity;

	ConfirmLogoutListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.logout();
	}
}
