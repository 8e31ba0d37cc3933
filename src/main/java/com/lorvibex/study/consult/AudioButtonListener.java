package com.lorvibex.study.consult;

/**
 * Told when the record button has a finished recording.
 */
public interface AudioButtonListener {

	void onRecordFinished(String path);
}
