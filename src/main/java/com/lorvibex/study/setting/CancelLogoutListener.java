package com.lorvibex.study.setting;

import android.content.DialogInterface;

/**
 * 取消: closes the dialog, still logged in.
 */
class CancelLogoutListener implements DialogInterface.OnClickListener {

	CancelLogoutListener(UserSettingActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
