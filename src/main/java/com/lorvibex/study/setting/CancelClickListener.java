/*
 * Dismisses the dialog whichever button is pressed. The activity passed in is not kept.
 */
package com.lorvibex.study.setting;

import android.content.DialogInterface;

/**
 * 取消: closes the avatar dialog.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	CancelClickListener(PersonalInfo activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
