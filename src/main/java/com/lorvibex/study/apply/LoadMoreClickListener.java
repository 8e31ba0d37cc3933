package com.lorvibex.study.apply;

import android.view.View;

/**
 * The more button loads the next page, as pulling the list up does.
 */
class LoadMoreClickListener implements View.OnClickListener {

	private final SchoolSearchActivity activity;

	LoadMoreClickListener(SchoolSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onPullUpToRefresh(activity.listView);
	}
}
