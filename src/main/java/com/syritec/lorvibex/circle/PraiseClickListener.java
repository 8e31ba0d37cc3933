/*
 * Ties one post to a tap on its like count and passes it to CircleFragment.togglePraise, which
 * sends the request.
 */
package com.syritec.lorvibex.circle;

import android.view.View;

import com.syritec.lorvibex.bean.Post;

class PraiseClickListener implements View.OnClickListener {
	final CircleFragment fragment;
	final Post post;

	PraiseClickListener(CircleFragment fragment, Post post) {
		this.fragment = fragment;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		fragment.togglePraise(post);
	}
}
