/*
 * Removes a swiped hall row from the activity's hallMessages and then redraws the list.
 */
package com.lorvibex.study.consult;

import android.widget.ListView;

import com.lorvibex.study.view.YoListView;

/**
 * A hall row swiped away leaves the list.
 */
class RoomDismissCallback implements YoListView.OnDismissCallback {

	private final ConsultHomeActivity activity;

	RoomDismissCallback(ConsultHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(ListView listView, int position) {
		// When there is no list yet, or the position lies outside it, the swipe is ignored rather
		// than throwing.
		if (activity.hallMessages != null && position >= 0 && position < activity.hallMessages.size()) {
			activity.hallMessages.remove(position);
			activity.updateRoomList();
		}
	}
}
