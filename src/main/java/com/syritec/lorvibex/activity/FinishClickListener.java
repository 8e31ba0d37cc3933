/*
 * Finishes the given activity when the view it is attached to is clicked, whichever view that is.
 */
package com.syritec.lorvibex.activity;

import android.view.View;

/**
 * 点击关闭Activity
 */
class FinishClickListener implements View.OnClickListener {
    final BaseActivity activity;

    FinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
