/*
 * Ends the post list's load-more state and stamps its refresh time with the activity's current
 * time text, as a Runnable for the list to run.
 */
package com.syritec.lorvibex.circle;

class LoadMoreDoneRunnable implements Runnable {
	final PostDetailActivity activity;

	LoadMoreDoneRunnable(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 停止加载更多
		activity.listView.stopLoadMore();
		// 更新刷新时间
		activity.listView.setRefreshTime(activity.currentTimeText());
	}
}
