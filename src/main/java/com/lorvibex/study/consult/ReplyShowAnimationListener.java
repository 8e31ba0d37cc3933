/*
 * Re-enables the reply bar's image and more buttons when the panel's show animation ends; unlike
 * ReplyHideAnimationListener, it leaves the panel visible.
 */
package com.lorvibex.study.consult;

import android.view.animation.Animation;

/**
 * When the panel has slid in, its buttons work again.
 */
class ReplyShowAnimationListener implements Animation.AnimationListener {

	private final ChatReplyLayout layout;

	ReplyShowAnimationListener(ChatReplyLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		layout.imageButton.setEnabled(true);
		layout.moreImageButton.setEnabled(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
