package com.lorvibex.study.master;

import com.lorvibex.study.api.task.CancelListener;

/**
 * The expert is no longer a favourite: the icon shows it.
 */
class CancelFavoriteListener implements CancelListener {

	private final BaseDetailActivity activity;

	CancelFavoriteListener(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void cancelSuccess() {
		activity.favorited = false;
		activity.updateFavoriteIcon();
	}
}
