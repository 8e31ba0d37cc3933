package com.lorvibex.study.master;

import com.lorvibex.study.api.task.DetailCallback;

/**
 * Shows whether the expert is one of the user's favourites.
 */
class LoadDetailCallback implements DetailCallback {

	private final BaseDetailActivity activity;

	LoadDetailCallback(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(String workAcademyId, int state, int favorState, int signState) {
		activity.favorited = favorState == 1;
		activity.updateFavoriteIcon();
	}
}
