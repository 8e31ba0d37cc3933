package com.syritec.lorvibex.circle;

import android.view.View;

/**
 * Makes the next comment one on the post itself.
 */
class PostCommentClickListener implements View.OnClickListener {
	final PostDetailActivity activity;

	PostCommentClickListener(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.replyTargetId = "0";
		activity.commentInput.setHint(activity.commentHint);
		activity.commentInput.requestFocus();
	}
}
