package com.lorvibex.study.university;

import com.lorvibex.study.api.task.DetailCallback;

/**
 * Shows whether the university is one of the user's favourites.
 */
class DetailLoadedHandler implements DetailCallback {

	private final UniversityDetailActivity activity;

	DetailLoadedHandler(UniversityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(String workAcademyId, int state, int favorState, int signState) {
		activity.favorited = favorState == 1;
		activity.updateFavoriteIcon();
	}
}
