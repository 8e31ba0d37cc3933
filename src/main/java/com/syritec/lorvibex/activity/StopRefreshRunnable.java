package com.syritec.lorvibex.activity;

class StopRefreshRunnable implements Runnable {

    final CityListActivity activity;

    StopRefreshRunnable(CityListActivity s) {
        activity = s;
    }

    @Override
    public void run() {
        activity.listView.stopRefresh();
        activity.listView.setRefreshTime(activity.formatRefreshTime());
    }
}
