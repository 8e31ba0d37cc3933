/*
 * Stops the message list's refresh and sets the list's refresh time from the activity's
 * formatRefreshTime.
 */
package com.syritec.lorvibex.activity;

class RefreshRunnable implements Runnable {
    final SysMsgActivity activity;

    RefreshRunnable(SysMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.stopRefresh();
        activity.listView.setRefreshTime(activity.formatRefreshTime());
    }
}
