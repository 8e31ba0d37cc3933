package com.lorvibex.study.consult;

/**
 * Knows which voice bubble is playing: updatePlayState names it, and when playing ends its
 * progress stops and its message closes.
 */
class PlaybackListener implements AudioManager.PlayListener {

	private static VoiceProgressView playingView;
	private static OpenableEntity playingEntity;

	PlaybackListener(AudioChatView view) {
	}

	void updatePlayState(VoiceProgressView view, OpenableEntity entity) {
		playingView = view;
		playingEntity = entity;
	}

	@Override
	public void onPlayFinished() {
		if (playingView != null) {
			playingView.showStop();
		}
		if (playingEntity != null) {
			playingEntity.setOpened(false);
		}
		playingView = null;
		playingEntity = null;
	}
}
