package com.syritec.lorvibex.activity;

import android.view.View;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.Base;

class InviteResetCallback implements CompletionCallback {
    final InviteActivity activity;

    InviteResetCallback(InviteActivity a) {
        activity = a;
    }

    @Override
    public <T> void onSuccess(T value) {
        Base taskResponse = (Base) value;

        activity.codeInput.setText("");
        activity.shareContainer.setVisibility(View.GONE);
        activity.hintView.setText(activity.shareText);
    }

    @Override
    public <T> void onFailure() {

    }
}
