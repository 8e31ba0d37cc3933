/*
 * Runnable that ends the load-more footer of CityListActivity's list. It then sets the shown
 * refresh time from the activity's formatRefreshTime.
 */
package com.syritec.lorvibex.activity;

class StopLoadRunnable implements Runnable {


    final CityListActivity activity;

    StopLoadRunnable(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.stopLoadMore();
        activity.listView.setRefreshTime(activity.formatRefreshTime());
    }

}
