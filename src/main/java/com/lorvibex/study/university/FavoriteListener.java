package com.lorvibex.study.university;

import com.lorvibex.study.api.task.CollectListener;

/**
 * The university became a favourite: the icon shows it.
 */
class FavoriteListener implements CollectListener {

	private final UniversityDetailActivity activity;

	FavoriteListener(UniversityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void collectSuccess() {
		activity.favorited = true;
		activity.updateFavoriteIcon();
	}
}
