/*
 * After a successful praise request, flips the comment's praised flag, moves its count by one,
 * toasts the server message and redraws the comment list.
 */
package com.syritec.lorvibex.circle;

import android.text.TextUtils;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.Comment;
import com.syritec.lorvibex.bean.SimpleResponse;

class CommentPraiseCallback implements CompletionCallback {
	final PostDetailActivity activity;
	final Comment comment;

	CommentPraiseCallback(PostDetailActivity activity, Comment comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public <T> void onFailure() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccess(T response) {
		SimpleResponse res = (SimpleResponse) response;

		// An empty or null count counts as 0; a praised comment at 5 becomes 4 with good set to 0,
		// and an unpraised one at 5 becomes 6.
		int praiseCount = TextUtils.isEmpty(comment.good_count) ? 0 : Integer
				.valueOf(comment.good_count);
		if (comment.good == 0) {
			comment.good = 1;
			praiseCount++;
		} else {
			comment.good = 0;
			praiseCount--;
		}

		comment.good_count = "" + praiseCount;

		activity.showToast(res.msg);
		activity.commentAdapter.notifyDataSetChanged();

	}
}
