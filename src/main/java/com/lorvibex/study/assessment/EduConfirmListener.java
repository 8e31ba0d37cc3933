/*
 * When the education dialog is confirmed, this shows the chosen education on the screen.
 */
package com.lorvibex.study.assessment;

import android.content.DialogInterface;

/**
 * Shows the chosen education and closes the dialog.
 */
class EduConfirmListener implements DialogInterface.OnClickListener {

	private final AssessChooseActivity activity;

	EduConfirmListener(AssessChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// edu is set by EduChoiceListener when a row is picked; this only shows whatever value it
		// holds.
		activity.eduView.setText("升学方向:" + activity.edu);
		dialog.dismiss();
	}
}
