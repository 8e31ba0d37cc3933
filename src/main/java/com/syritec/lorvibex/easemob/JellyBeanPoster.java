package com.syritec.lorvibex.easemob;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Posts a task on the next animation frame (API 16 and higher).
 */
@TargetApi(16)
class JellyBeanPoster {
    static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
