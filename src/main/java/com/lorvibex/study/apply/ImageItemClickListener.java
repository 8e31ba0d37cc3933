/*
 * Closes the enlarged picture: it starts the container's fade-out, removes the container's first
 * child and hides the container.
 */
package com.lorvibex.study.apply;

import android.view.View;

/**
 * A tap on the enlarged picture closes it.
 */
class ImageItemClickListener implements View.OnClickListener {

	private final FileDetailActivity activity;

	ImageItemClickListener(FileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.imageContainer.startAnimation(activity.fadeOutAnimation);
		activity.imageContainer.removeViewAt(0);
		activity.imageContainer.setVisibility(View.GONE);
	}
}
