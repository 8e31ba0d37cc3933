package com.lorvibex.study.consult;

import android.view.View;

/**
 * Hides the row's unread mark once its voice message has been played.
 */
class ReadCompleteListener implements ReadListener {

	private final ChatItemView view;

	ReadCompleteListener(ChatItemView view) {
		this.view = view;
	}

	@Override
	public void onRead() {
		view.audioReadMark.setVisibility(View.GONE);
	}
}
