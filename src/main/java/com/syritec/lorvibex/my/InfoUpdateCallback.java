/*
 * Shows the server's errorMsg and sets RESULT_OK on success but, unlike InfoSaveCallback, leaves
 * the info activity open.
 */
package com.syritec.lorvibex.my;

import android.app.Activity;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.Base;

class InfoUpdateCallback implements CompletionCallback{
    final InfoActivity activity;

    InfoUpdateCallback(InfoActivity activity){
        this.activity = activity;
    }

    @Override
    public <T> void onFailure() {

    }

    @Override
    public <T> void onSuccess(T result) {
        Base base = (Base) result;
        activity.showToast(base.errorMsg);
        activity.setResult(Activity.RESULT_OK);
    }
}
