package com.syritec.lorvibex.circle;

import android.view.View;

import com.syritec.lorvibex.bean.Comment;

/**
 * Makes the next comment a reply to this one; the hint names the author and is sent as the
 * reply's prefix.
 */
class CommentReplyClickListener implements View.OnClickListener {
	final PostDetailActivity activity;
	final String userName;
	final Comment comment;

	CommentReplyClickListener(PostDetailActivity activity, String userName, Comment comment) {
		this.activity = activity;
		this.userName = userName;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		activity.replyTargetId = comment.id;
		activity.commentInput.setHint("回复" + userName);
		activity.commentInput.requestFocus();
	}
}
