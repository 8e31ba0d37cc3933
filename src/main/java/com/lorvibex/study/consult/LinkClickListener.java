/*
 * Opens the link of a text message with ACTION_VIEW, so the system picks the viewer.
 */
package com.lorvibex.study.consult;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the link a text message holds in the browser.
 */
class LinkClickListener implements View.OnClickListener {

	private final TextChatView view;

	LinkClickListener(TextChatView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String link = view.getEntity();
		if (link.startsWith("www.")) {
			link = "http://" + link;
		}
		view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
}
