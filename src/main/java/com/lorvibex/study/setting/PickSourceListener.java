package com.lorvibex.study.setting;

import android.content.DialogInterface;

/**
 * The avatar source picked in the dialog: 0 the album, 1 the camera.
 */
class PickSourceListener implements DialogInterface.OnClickListener {

	private final PersonalInfo activity;

	PickSourceListener(PersonalInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.fromLocal();
		} else {
			activity.fromCamera();
		}
	}
}
