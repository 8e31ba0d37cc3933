/*
 * Posted by BaseListFragment.onLoadMore to run 1300 ms later. It ends the list's load-more footer
 * and sets the shown refresh time to the current time.
 */
package com.syritec.lorvibex.activity;

class LoadMoreRunnable implements Runnable {

    final BaseListFragment fragment;

    LoadMoreRunnable(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.stopLoadMore();
        fragment.listView.setRefreshTime(fragment.formatCurrentTime());
    }
}
