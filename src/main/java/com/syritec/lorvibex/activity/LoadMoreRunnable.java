package com.syritec.lorvibex.activity;

class LoadMoreRunnable implements Runnable {

    final BaseListFragment fragment;

    LoadMoreRunnable(BaseListFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.listView.stopLoadMore();
        fragment.listView.setRefreshTime(fragment.formatCurrentTime());
    }
}
