/*
 * After a successful reset on InviteActivity, clears the code input, hides the share container and
 * puts shareText back in the hint. The response value is never read, and a failure changes
 * nothing.
 */
package com.syritec.lorvibex.activity;

import android.view.View;

import com.syritec.lorvibex.CompletionCallback;

class InviteResetCallback implements CompletionCallback {
    final InviteActivity activity;

    InviteResetCallback(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(T value) {
        activity.codeInput.setText("");
        activity.shareContainer.setVisibility(View.GONE);
        activity.hintView.setText(activity.shareText);
    }

    @Override
    public <T> void onFailure() {

    }
}
