/*
 * Handles the feedback request: on success it shows a NoticeDialog whose confirmation finishes the
 * feedback screen, and on failure it does nothing.
 */
package com.syritec.lorvibex.set;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.share.NoticeDialog;

class SubmitCallback implements CompletionCallback {
	final FeedBackSubmitListener parent;

	SubmitCallback(FeedBackSubmitListener parent) {
		this.parent = parent;
	}

	@Override
	public <T> void onFailure() {

	}

	@Override
	public <T> void onSuccess(T result) {
		new NoticeDialog(parent.activity, new FinishDialogListener(this), true)
				.show();
	}
}
