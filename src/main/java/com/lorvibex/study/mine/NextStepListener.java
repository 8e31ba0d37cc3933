/*
 * Calls the save method that matches the activity's fromType, using the same 0 to 5 section
 * numbering that ItemClickListener uses for editing.
 */
package com.lorvibex.study.mine;

import android.view.View;

/**
 * The title bar's save button saves the item of the section being edited.
 */
class NextStepListener implements View.OnClickListener {

	private final AddCompreItemActivity activity;

	NextStepListener(AddCompreItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Values outside 0 to 5 fall to the default and save nothing.
		switch (activity.fromType) {
		case 0:
			activity.saveCompetition();
			break;
		case 1:
			activity.saveActivity();
			break;
		case 2:
			activity.saveHobby();
			break;
		case 3:
			activity.saveResearch();
			break;
		case 4:
			activity.saveWorkExperience();
			break;
		case 5:
			activity.saveFeatures();
			break;
		default:
			break;
		}
	}
}
