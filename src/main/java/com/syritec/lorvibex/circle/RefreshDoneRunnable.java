/*
 * Ends the post list's refresh state and stamps its refresh time with the activity's current time
 * text, as a Runnable for the list to run.
 */
package com.syritec.lorvibex.circle;

class RefreshDoneRunnable implements Runnable {
	final PostDetailActivity activity;

	RefreshDoneRunnable(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 停止刷新功能
		activity.listView.stopRefresh();
		// 更新刷新时间
		activity.listView.setRefreshTime(activity.currentTimeText());
	}
}
