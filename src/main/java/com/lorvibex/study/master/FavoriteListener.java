package com.lorvibex.study.master;

import com.lorvibex.study.api.task.CollectListener;

/**
 * The expert became a favourite: the icon shows it.
 */
class FavoriteListener implements CollectListener {

	private final BaseDetailActivity activity;

	FavoriteListener(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void collectSuccess() {
		activity.favorited = true;
		activity.updateFavoriteIcon();
	}
}
