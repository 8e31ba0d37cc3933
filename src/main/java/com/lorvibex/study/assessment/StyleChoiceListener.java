package com.lorvibex.study.assessment;

import android.content.DialogInterface;

/**
 * Keeps the style chosen in the dialog; its code is its place in the list, counted from 1.
 */
class StyleChoiceListener implements DialogInterface.OnClickListener {

	private final AssessChooseActivity activity;

	StyleChoiceListener(AssessChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.style = activity.styleOptions[which];
		activity.assessStyle = String.valueOf(which + 1);
	}
}
