package com.lorvibex.study.master;

import com.lorvibex.study.api.task.DetailCallback;

/**
 * Shows whether the officer is one of the user's favourites.
 */
class LoadRecruitDetailCallback implements DetailCallback {

	private final BaseRecruitDetailActivity activity;

	LoadRecruitDetailCallback(BaseRecruitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(String workAcademyId, int state, int favorState, int signState) {
		activity.favorited = favorState == 1;
		activity.updateFavoriteIcon();
	}
}
