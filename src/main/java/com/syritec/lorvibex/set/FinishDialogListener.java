/*
 * When the notice dialog is confirmed, finishes the feedback activity, reached through
 * SubmitCallback and its FeedBackSubmitListener parent.
 */
package com.syritec.lorvibex.set;

import com.syritec.lorvibex.share.NoticeListener;

class FinishDialogListener implements NoticeListener {

	FinishDialogListener(SubmitCallback callback) {
		this.parent = callback;
	}

	final SubmitCallback parent;

	@Override
	public void onConfirm() {
		parent.parent.activity.finish();
	}
}
