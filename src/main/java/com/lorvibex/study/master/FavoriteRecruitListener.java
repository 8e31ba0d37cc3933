package com.lorvibex.study.master;

import com.lorvibex.study.api.task.CollectListener;

/**
 * The officer became a favourite: the icon shows it.
 */
class FavoriteRecruitListener implements CollectListener {

	private final BaseRecruitDetailActivity activity;

	FavoriteRecruitListener(BaseRecruitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void collectSuccess() {
		activity.favorited = true;
		activity.updateFavoriteIcon();
	}
}
