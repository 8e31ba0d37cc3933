/*
 * After a successful praise toggle, flips the post's praised flag, moves its count by one and
 * rebinds the header; a failure leaves the post unchanged.
 */
package com.syritec.lorvibex.circle;

import android.text.TextUtils;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.PostDetailInfo;
import com.syritec.lorvibex.bean.SimpleResponse;

class PostPraiseCallback implements CompletionCallback {
	final PostDetailActivity activity;
	final PostDetailInfo post;

	PostPraiseCallback(PostDetailActivity activity, PostDetailInfo post) {
		this.activity = activity;
		this.post = post;
	}

	@Override
	public <T> void onFailure() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccess(T response) {
		SimpleResponse res = (SimpleResponse) response;

		// A null or empty count is read as 0; for example, good_count "4" with good 0 becomes good
		// 1 and "5".
		int praiseCount = TextUtils.isEmpty(post.good_count) ? 0 : Integer
				.valueOf(post.good_count);
		if (post.good == 0) {
			post.good = 1;
			praiseCount++;
		} else {
			post.good = 0;
			praiseCount--;
		}

		post.good_count = "" + praiseCount;

		activity.showToast(res.msg);
		activity.bindPostHeader(post);

	}
}
