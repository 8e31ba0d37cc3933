package com.lorvibex.study.consult;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the text box closes the reply bar's panel; the box still gets the touch.
 */
class ReplyEditTouchListener implements View.OnTouchListener {

	private final ChatReplyLayout layout;

	ReplyEditTouchListener(ChatReplyLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			layout.hideMorePanel();
		}
		return false;
	}
}
