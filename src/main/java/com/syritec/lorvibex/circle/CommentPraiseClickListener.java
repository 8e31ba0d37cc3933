/*
 * Forwards a tap on a comment's praise control to the activity's togglePraiseComment, for the
 * comment captured when the listener was built.
 */
package com.syritec.lorvibex.circle;

import android.view.View;

import com.syritec.lorvibex.bean.Comment;

class CommentPraiseClickListener implements View.OnClickListener {
	final PostDetailActivity activity;
	final Comment comment;

	CommentPraiseClickListener(PostDetailActivity activity, Comment comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		activity.togglePraiseComment(comment);
	}
}
