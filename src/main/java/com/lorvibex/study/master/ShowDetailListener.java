/*
 * On a click, starts the detail screen built by BaseRecruitDetailActivity.createIntent for the
 * activity's current recruit.
 */
package com.lorvibex.study.master;

import android.view.View;

/**
 * Opens the officer's tabs (info, card, cases, appraisals).
 */
class ShowDetailListener implements View.OnClickListener {

	private final RecruitDetailActivity activity;

	ShowDetailListener(RecruitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The recruit is read at click time.
		activity.startActivity(BaseRecruitDetailActivity.createIntent(activity, activity.recruit));
	}
}
