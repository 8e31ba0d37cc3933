/*
 * Posted 1300 ms after a load-more request to stop the list's load-more indicator and stamp the
 * current time.
 */
package com.syritec.lorvibex.list;

class CircleLoadMoreTask implements Runnable {
	final CircleListFragment fragment;

	CircleLoadMoreTask(CircleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 停止加载更多
		fragment.listView.stopLoadMore();
		// 更新刷新时间
		fragment.listView.setRefreshTime(fragment.getRefreshTime());
	}
}
