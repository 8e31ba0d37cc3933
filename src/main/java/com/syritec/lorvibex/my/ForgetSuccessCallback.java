package com.syritec.lorvibex.my;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.Base;

class ForgetSuccessCallback implements CompletionCallback{

    final ForgetActivity activity;

    ForgetSuccessCallback(ForgetActivity activity1){
        activity = activity1;
    }

    @Override
    public <T> void onFailure() {

    }

    @Override
    public <T> void onSuccess(T result) {
        Base base = (Base)result;
        activity.showToast((CharSequence) base.errorMsg);
        activity.finish();
    }
}
