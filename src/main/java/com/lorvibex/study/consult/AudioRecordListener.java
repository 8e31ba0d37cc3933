package com.lorvibex.study.consult;

/**
 * Passes a finished recording of the reply bar's record button on as a voice message.
 */
class AudioRecordListener implements AudioButtonListener {

	private final ChatReplyLayout layout;

	AudioRecordListener(ChatReplyLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onRecordFinished(String path) {
		if (layout.chatReplyListener != null) {
			layout.chatReplyListener.onSendAudio(path);
		}
	}
}
