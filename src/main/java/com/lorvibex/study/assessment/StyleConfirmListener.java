/*
 * On the dialog's confirm button, writes the style picked so far into the screen's style label and
 * closes the dialog.
 */
package com.lorvibex.study.assessment;

import android.content.DialogInterface;

/**
 * Shows the chosen style and closes the dialog.
 */
class StyleConfirmListener implements DialogInterface.OnClickListener {

	private final AssessChooseActivity activity;

	StyleConfirmListener(AssessChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reads the style that the choice listener stored; if nothing was picked, the field's
		// earlier value is shown.
		activity.styleView.setText("评估风格:" + activity.style);
		dialog.dismiss();
	}
}
