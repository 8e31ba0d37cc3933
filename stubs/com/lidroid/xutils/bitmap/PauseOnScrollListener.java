// Stand-in for xUtils' PauseOnScrollListener (not served by any registry): holds back image loads while a list scrolls.
package com.lidroid.xutils.bitmap;

import android.widget.AbsListView;

import com.lidroid.xutils.BitmapUtils;

/**
 * Pauses BitmapUtils loads during touch scrolling or flinging, as the two flags allow, and resumes
 * them once the list is idle.
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final BitmapUtils bitmapUtils;

    private final boolean pauseOnScroll;

    private final boolean pauseOnFling;

    public PauseOnScrollListener(BitmapUtils bitmapUtils, boolean pauseOnScroll, boolean pauseOnFling) {
        this.bitmapUtils = bitmapUtils;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                bitmapUtils.resumeTasks();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    bitmapUtils.pauseTasks();
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    bitmapUtils.pauseTasks();
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
