package com.lorvibex.study.consult;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the panel has slid out it goes away, and its buttons work again.
 */
class ReplyHideAnimationListener implements Animation.AnimationListener {

	private final ChatReplyLayout layout;

	ReplyHideAnimationListener(ChatReplyLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		layout.bottomLayout.setVisibility(View.GONE);
		layout.imageButton.setEnabled(true);
		layout.moreImageButton.setEnabled(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
