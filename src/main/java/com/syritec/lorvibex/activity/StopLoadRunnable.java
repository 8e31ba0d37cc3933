package com.syritec.lorvibex.activity;

class StopLoadRunnable implements Runnable {


    final CityListActivity activity;

    StopLoadRunnable(CityListActivity s) {
        activity = s;
    }

    @Override
    public void run() {
        activity.listView.stopLoadMore();
        activity.listView.setRefreshTime(activity.formatRefreshTime());
    }

}
