package com.syritec.lorvibex.easemob;

import android.os.Build;
import android.view.View;

/**
 * Posts a task on the next animation frame on API 16 and higher, otherwise after 16 ms.
 */
public class ViewPoster {
    /**
     * Post specified task on frame.
     * 
     * @param view
     *            View to post task
     * 
     * @param runnable
     *            Task to post
     */
    public static void postOnFrame(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= 16)
            JellyBeanPoster.postOnAnimation(view, runnable);
        else
            view.postDelayed(runnable, 16);
    }
}
