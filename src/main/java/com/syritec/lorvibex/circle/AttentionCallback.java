/*
 * Handles the reply to a follow or unfollow request sent by CircleFragment.toggleAttention: on
 * success it shows the server message, flips the fragment's attentioned flag, sets the host
 * activity's result to OK and restyles the follow button to match the new state.
 */
package com.syritec.lorvibex.circle;

import android.app.Activity;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.SimpleResponse;

class AttentionCallback implements CompletionCallback {
	final CircleFragment fragment;
	AttentionCallback(CircleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public <T> void onFailure() {

	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccess(T response) {
		SimpleResponse res = (SimpleResponse) response;
		fragment.showToast(res.msg);
		fragment.attentioned = !fragment.attentioned;

		fragment.getActivity().setResult(Activity.RESULT_OK);
		fragment.attentionButton
				.setBackgroundResource(fragment.attentioned ? R.drawable.bg_send_message
						: R.drawable.bg_theme_button);
		fragment.attentionButton
				.setText(fragment.attentioned ? R.string.circle_attentioned
						: R.string.circle_attention);
	}
}
