/*
 * Sends a tap on a row of the add-item form to the edit method for the activity's current section,
 * with the row's index.
 */
package com.lorvibex.study.mine;

import android.view.View;

/**
 * A tap on a row of the item opens the picker for that field.
 */
class ItemClickListener implements View.OnClickListener {

	private final AddCompreItemActivity activity;
	private final int index;

	ItemClickListener(AddCompreItemActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// fromType values 0 to 5 pick the section; any other value leaves the tap ignored.
		switch (activity.fromType) {
		case 0:
			activity.editCompetition(index);
			break;
		case 1:
			activity.editActivity(index);
			break;
		case 2:
			activity.editHobby(index);
			break;
		case 3:
			activity.editResearch(index);
			break;
		case 4:
			activity.editWork(index);
			break;
		case 5:
			activity.editRgtzsItem(index);
			break;
		default:
			break;
		}
	}
}
