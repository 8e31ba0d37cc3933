package com.lorvibex.study.master;

import com.lorvibex.study.api.task.CancelListener;

/**
 * The officer is no longer a favourite: the icon shows it.
 */
class CancelFavoriteRecruitListener implements CancelListener {

	private final BaseRecruitDetailActivity activity;

	CancelFavoriteRecruitListener(BaseRecruitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void cancelSuccess() {
		activity.favorited = false;
		activity.updateFavoriteIcon();
	}
}
