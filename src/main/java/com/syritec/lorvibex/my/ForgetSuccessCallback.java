/*
 * Completion callback that shows the server's errorMsg and then closes the forget-password
 * activity; unlike ForgetErrorCallback, it finishes the screen, and failures do nothing.
 */
package com.syritec.lorvibex.my;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.Base;

class ForgetSuccessCallback implements CompletionCallback{

    final ForgetActivity activity;

    ForgetSuccessCallback(ForgetActivity activity){
        this.activity = activity;
    }

    @Override
    public <T> void onFailure() {

    }

    @Override
    public <T> void onSuccess(T result) {
        Base base = (Base)result;
        activity.showToast(base.errorMsg);
        activity.finish();
    }
}
