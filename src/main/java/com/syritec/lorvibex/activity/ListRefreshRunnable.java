/*
 * Ends the pull-to-refresh animation on a BaseListFragment's list and stamps the current time as
 * the last refresh.
 */
package com.syritec.lorvibex.activity;

class ListRefreshRunnable implements Runnable {

    final BaseListFragment fragment;

    ListRefreshRunnable(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.stopRefresh();
        fragment.listView.setRefreshTime(fragment.formatCurrentTime());
    }
}
