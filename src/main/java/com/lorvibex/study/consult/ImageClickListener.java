/*
 * Works out which of a message's up to nine pictures was tapped, then opens the preview at that
 * picture and tells it whether the pictures are remote.
 */
package com.lorvibex.study.consult;

import android.view.View;

import com.lorvibex.study.R;

/**
 * Opens the message's pictures in the preview, at the one tapped.
 */
class ImageClickListener implements View.OnClickListener {

	/**
	 * A picture's position is its index here, so a tap on image_chat_3 opens the preview at 2.
	 */
	private static final int[] IDS = { R.id.image_chat_1, R.id.image_chat_2, R.id.image_chat_3, R.id.image_chat_4,
			R.id.image_chat_5, R.id.image_chat_6, R.id.image_chat_7, R.id.image_chat_8, R.id.image_chat_9 };

	private final ImageChatView view;

	ImageClickListener(ImageChatView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		int index = 0;
		for (int i = 0; i < IDS.length; i++) {
			if (IDS[i] == v.getId()) {
				index = i;
			}
		}
		// The flag for the whole list comes from the first path alone, and is true when that path
		// starts with "http".
		boolean net = view.getEntity().get(0).startsWith("http");
		view.getContext().startActivity(ImagePreviewActivity.createIntent(view.getContext(), view.getEntity(), index, net, false));
	}
}
