package com.lorvibex.study.consult;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the hall from the server into the cache ("hallMessage") and shows it, in the list the
 * hall's adapter already holds.
 */
class LoadHallTask extends RoboAsyncTask<JSONArray> {

	private final ConsultHomeActivity activity;

	LoadHallTask(Context context, ConsultHomeActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public JSONArray call() throws Exception {
		return activity.mStub.getHall();
	}

	@Override
	protected void onSuccess(JSONArray hall) {
		// The adapter's list: refreshHall's cache load has already put a new list in the field.
		List<HallMessage> shown = activity.roomList.getAdapter() == null ? activity.hallMessages
				: ((RoomAdapter) activity.roomList.getAdapter()).messages;
		activity.saveCachedHall(hall.toString());
		List<HallMessage> fresh = activity.loadCachedHall();
		if (shown != null && fresh != null) {
			shown.clear();
			shown.addAll(fresh);
			activity.hallMessages = shown;
		}
		activity.updateRoomList();
	}
}
