package com.syritec.lorvibex.activity;

class RefreshRunnable2 implements Runnable {

    final BaseListFragment fragment;

    RefreshRunnable2(BaseListFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.listView.stopRefresh();
        fragment.listView.setRefreshTime(fragment.formatCurrentTime());
    }
}
