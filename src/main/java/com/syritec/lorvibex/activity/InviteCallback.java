/*
 * Handles the invite-code response for InviteActivity. It stores the returned code and formats it
 * into the share title. If the response message contains the activity's code label, the share
 * container is shown; otherwise shareText is placed in the hint. The hint view is made visible in
 * both cases.
 */
package com.syritec.lorvibex.activity;

import android.view.View;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.Base;

class InviteCallback implements CompletionCallback {
    final InviteActivity activity;

    InviteCallback(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(T value) {
        // The value must be a non-null Base whose errorMsg is also non-null, because both are
        // dereferenced below without checks.
        Base taskResponse = (Base) value;

        activity.currentCode = taskResponse.mycode;
        // info_invite_title is a format string, and its placeholder is filled with the returned
        // code.
        activity.shareTitleView.setText(String.format(activity.getResources().getString(R.string.info_invite_title),
                taskResponse.mycode));

        if (taskResponse.errorMsg.contains(activity.codeLabel)) {
            activity.shareContainer.setVisibility(View.VISIBLE);

        } else {
            activity.hintView.setText(activity.shareText);
        }
        activity.hintView.setVisibility(View.VISIBLE);
    }

    @Override
    public <T> void onFailure() {

    }
}
