package com.lorvibex.study.master;

import com.lorvibex.study.api.task.DetailCallback;

/**
 * Shows whether the officer is one of the user's favourites.
 */
class FavoriteCallback implements DetailCallback {

	private final RecruitDetailActivity activity;

	FavoriteCallback(RecruitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(String workAcademyId, int state, int favorState, int signState) {
		activity.favorited = favorState == 1;
		activity.updateFavoriteIcon();
	}
}
