package com.syritec.lorvibex.circle;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.SimpleResponse;

/**
 * After a comment is sent, clears the input, points it back at the post and reloads from page 1.
 */
class CommentSendCallback implements CompletionCallback {
	final PostDetailActivity activity;

	CommentSendCallback(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public <T> void onFailure() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccess(T response) {
		SimpleResponse res = (SimpleResponse) response;
		activity.showToast(res.msg);

		activity.commentInput.setText("");
		activity.replyTargetId = "0";
		activity.commentInput.setHint(activity.commentHint);

		activity.isLoading = false;
		activity.listView.setNoMoreText(activity.isLoading);
		activity.pageIndex = 1;
		activity.loadPostDetail(false, true);
	}
}
