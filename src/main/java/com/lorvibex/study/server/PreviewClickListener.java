/*
 * On a tap, starts the fade-out on the container, takes out its first child and hides the
 * container.
 */
package com.lorvibex.study.server;

import android.view.View;

/**
 * A tap on the zoomed picture closes it.
 */
class PreviewClickListener implements View.OnClickListener {

	private final MineFileDetailActivity activity;

	PreviewClickListener(MineFileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.imageContainer.startAnimation(activity.fadeOutAnimation);
		activity.imageContainer.removeViewAt(0);
		activity.imageContainer.setVisibility(View.GONE);
	}
}
