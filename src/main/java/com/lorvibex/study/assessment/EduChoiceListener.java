package com.lorvibex.study.assessment;

import android.content.DialogInterface;

/**
 * Keeps the education chosen in the dialog; its code is its place in the list, counted from 1.
 */
class EduChoiceListener implements DialogInterface.OnClickListener {

	private final AssessChooseActivity activity;

	EduChoiceListener(AssessChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.edu = activity.eduOptions[which];
		activity.eduLevel = String.valueOf(which + 1);
	}
}
