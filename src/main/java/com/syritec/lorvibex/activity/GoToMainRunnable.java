/*
 * Moves from MainActivity to TSMainActivity. FLAG_ACTIVITY_CLEAR_TOP reuses a TSMainActivity
 * already in the task and closes the activities above it. MainActivity then finishes itself.
 */
package com.syritec.lorvibex.activity;

import android.content.Intent;

class GoToMainRunnable implements Runnable {

    final MainActivity activity;

    GoToMainRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, TSMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
