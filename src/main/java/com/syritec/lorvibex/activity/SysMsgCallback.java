/*
 * Loads a page of system messages into the activity's list and asks the adapter to redraw. A
 * refresh clears the old entries first; otherwise the new entries are appended. A null response or
 * result leaves the list unchanged, and failures are ignored.
 */
package com.syritec.lorvibex.activity;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.MessageResponse;

class SysMsgCallback implements CompletionCallback {
    final SysMsgActivity activity;
    final boolean refresh;

    SysMsgCallback(SysMsgActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public <T> void onSuccess(T result) {
        MessageResponse response = (MessageResponse)result;
        if (response != null && response.result != null) {
            if (refresh) {
                activity.messages.clear();
            }
            activity.messages.addAll(response.result);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public <T> void onFailure() {

    }
}
