package com.lorvibex.study.assessment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A tap on a programme keeps it as the one chosen and opens its majors.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	private final ChooseActivity activity;

	GroupClickListener(ChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		activity.selectedProgram = activity.programList.get(groupPosition);
		return false;
	}
}
