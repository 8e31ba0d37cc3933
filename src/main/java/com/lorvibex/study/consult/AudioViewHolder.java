package com.lorvibex.study.consult;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of a voice bubble: left (received) and right (own) info, progress and time.
 */
class AudioViewHolder {

	LinearLayout leftInfo;
	VoiceProgressView leftProgress;
	TextView leftTime;
	LinearLayout rightInfo;
	VoiceProgressView rightProgress;
	TextView rightTime;

	AudioViewHolder(AudioChatView view) {
	}
}
