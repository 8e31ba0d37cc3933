package com.lorvibex.study.consult;

import android.widget.TextView;

import com.lorvibex.study.util.AudioFileResolver;

import java.io.File;

/**
 * Shows a voice message's length in seconds once its file is there, unless the bubble has been
 * bound to another message meanwhile. An .amr file holds 1600 bytes a second after its 6-byte
 * header.
 */
class ContentLoadCallback implements AudioFileResolver.Callback {

	private final AudioChatView view;

	ContentLoadCallback(AudioChatView view) {
		this.view = view;
	}

	@Override
	public void onLoaded(TextView textView, String entity, File file) {
		if (entity.equals(view.getTag())) {
			long seconds = Math.max(1, Math.round((file.length() - 6) / 1600.0));
			textView.setText(seconds + "''");
		}
	}
}
