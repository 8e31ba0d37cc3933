/*
 * Hides the soft keyboard whenever the list starts moving, by a touch scroll or a fling, using the
 * search box's window token.
 */
package com.lorvibex.study.apply;

import android.widget.AbsListView;

/**
 * Scrolling the schools puts the keyboard away.
 */
class SchoolListScrollListener implements AbsListView.OnScrollListener {

	private final SchoolSearchActivity activity;

	SchoolListScrollListener(SchoolSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
