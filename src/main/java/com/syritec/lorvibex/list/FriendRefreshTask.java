package com.syritec.lorvibex.list;

/**
 * Posted 1300 ms after a refresh starts, whether or not the request has finished.
 */
class FriendRefreshTask implements Runnable {
	final FriendListFragment fragment;

	FriendRefreshTask(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 停止刷新功能
		fragment.listView.stopRefresh();
		// 更新刷新时间
		fragment.listView.setRefreshTime(fragment.getRefreshTime());
	}
}
