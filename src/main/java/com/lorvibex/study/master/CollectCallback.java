package com.lorvibex.study.master;

import com.lorvibex.study.api.task.CollectListener;

/**
 * The officer became a favourite: the icon shows it.
 */
class CollectCallback implements CollectListener {

	private final RecruitDetailActivity activity;

	CollectCallback(RecruitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void collectSuccess() {
		activity.favorited = true;
		activity.updateFavoriteIcon();
	}
}
