/*
 * When a major is tapped, this finishes the picker with result code 3. The chosen programme and
 * the major are returned as JSON strings in the extras.
 */
package com.lorvibex.study.assessment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import org.json.JSONObject;

/**
 * A tap on a major returns it with its programme (result 3, programObj and majorObj as JSON).
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {

	private final ChooseActivity activity;

	ChildClickListener(ChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		JSONObject program = activity.programList.get(groupPosition);
		// majorsByProgram is indexed by the same group position as programList, so both must be
		// kept in the same order.
		JSONObject major = activity.majorsByProgram.get(groupPosition).get(childPosition);
		Intent data = new Intent();
		data.putExtra("programObj", program.toString());
		data.putExtra("majorObj", major.toString());
		activity.setResult(3, data);
		activity.finish();
		// Returning true marks the tap as handled; the activity is already finishing.
		return true;
	}
}
