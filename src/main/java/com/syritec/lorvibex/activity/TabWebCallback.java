/*
 * On success, shows the response's errorMsg as a toast and sets the tab web activity's result to
 * RESULT_OK for the screen that launched it. Failures do nothing.
 */
package com.syritec.lorvibex.activity;

import android.app.Activity;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.Base;

class TabWebCallback implements CompletionCallback {
    final TabWebViewActivity activity;

    TabWebCallback(TabWebViewActivity _activity) {
        activity = _activity;
    }

    @Override
    public <T> void onSuccess(T result) {
        Base base = (Base)result;
        activity.showToast(base.errorMsg);
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public <T> void onFailure() {

    }
}
