package com.lorvibex.study.consult;

/**
 * Ends the record button's recording when the recorder stops (also at the longest time). A
 * recording under a second is thrown away; any other goes to the button's listener.
 */
class RecordCallback implements AudioManager.RecordListener {

	private final AudioButton button;

	RecordCallback(AudioButton button) {
		this.button = button;
	}

	@Override
	public void onRecordFinished(String path, long millis) {
		button.stopRecording();
		button.dismissRecordDialog();
		if (millis < 1000) {
			button.deleteAudioFile();
		} else if (button.getListener() != null) {
			button.getListener().onRecordFinished(path);
		}
	}
}
