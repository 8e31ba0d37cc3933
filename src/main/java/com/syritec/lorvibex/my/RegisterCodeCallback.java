/*
 * Shows the server's message after the send-code request succeeds; the registration screen stays
 * open, and failures do nothing.
 */
package com.syritec.lorvibex.my;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.Base;

class RegisterCodeCallback implements CompletionCallback{

    final RegisterActivity activity;

    RegisterCodeCallback(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public <T> void onFailure() {

    }

    @Override
    public <T> void onSuccess(T result) {
        Base base = (Base)result;
        activity.showToast(base.errorMsg);
    }
}
