/*
 * Forwards a tap on the post's praise control to the activity's togglePraisePost, for the post
 * captured when the listener was built.
 */
package com.syritec.lorvibex.circle;

import android.view.View;

import com.syritec.lorvibex.bean.PostDetailInfo;

class PostPraiseClickListener implements View.OnClickListener {
	final PostDetailActivity activity;
	final PostDetailInfo post;

	PostPraiseClickListener(PostDetailActivity activity, PostDetailInfo post) {
		this.activity = activity;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		activity.togglePraisePost(post);
	}
}
