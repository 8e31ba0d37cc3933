/*
 * Runnable that ends the pull-to-refresh header of CityListActivity's list. It then sets the shown
 * refresh time from the activity's formatRefreshTime.
 */
package com.syritec.lorvibex.activity;

class StopRefreshRunnable implements Runnable {

    final CityListActivity activity;

    StopRefreshRunnable(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.stopRefresh();
        activity.listView.setRefreshTime(activity.formatRefreshTime());
    }
}
