package com.lorvibex.study.university;

import com.lorvibex.study.api.task.CancelListener;

/**
 * The university is no longer a favourite: the icon shows it.
 */
class UnfavoriteListener implements CancelListener {

	private final UniversityDetailActivity activity;

	UnfavoriteListener(UniversityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void cancelSuccess() {
		activity.favorited = false;
		activity.updateFavoriteIcon();
	}
}
