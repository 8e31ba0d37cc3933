/*
 * While the fragment is active, shows the overlay with the chosen index name on each side-bar
 * change. It reschedules the hide task on the fragment's handler for 1000 ms after the latest
 * change. name must be non-empty, since its first char is read.
 */
package com.syritec.lorvibex.list;

import android.view.View;

import com.syritec.lorvibex.view.OnIndexChangeListener;

class FriendIndexListener implements OnIndexChangeListener {
	final FriendListFragment fragment;

	FriendIndexListener(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onIndexChanged(String name) {
		if ((fragment.active) && (name != null)) {
			char letter = name.charAt(0);
			if ((!fragment.overlayShown) && (letter != fragment.lastLetter)) {
				fragment.overlayShown = true;
				fragment.overlayText.setVisibility(View.VISIBLE);
			}
			fragment.overlayText.setText(name);
			fragment.handler.removeCallbacks(fragment.hideOverlayTask);
			fragment.handler.postDelayed(fragment.hideOverlayTask, 1000);
			fragment.lastLetter = letter;
		}
	}
}
