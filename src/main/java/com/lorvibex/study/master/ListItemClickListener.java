/*
 * Handles a tap in the picker list: it stores the chosen entity on the activity and finishes the
 * activity with that choice.
 */
package com.lorvibex.study.master;

import android.view.View;
import android.widget.AdapterView;

/**
 * The tapped choice is the picker's answer.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {

	private final MasterCommonListActivity activity;

	ListItemClickListener(MasterCommonListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes activity.entities, so the list's adapter must show that same list
		// in the same order; the entity is stored before finishWithSelection is called.
		activity.selectedEntity = activity.entities.get(position);
		activity.finishWithSelection();
	}
}
