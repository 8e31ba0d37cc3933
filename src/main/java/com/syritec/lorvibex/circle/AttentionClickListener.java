/*
 * A tap on the follow button sends the opposite of the current follow state: "0" to unfollow when
 * already following, otherwise "1" to follow.
 */
package com.syritec.lorvibex.circle;

import android.view.View;

class AttentionClickListener implements View.OnClickListener {
	final CircleFragment fragment;

	AttentionClickListener(CircleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.toggleAttention(fragment.attentioned ? "0" : "1");
	}
}
