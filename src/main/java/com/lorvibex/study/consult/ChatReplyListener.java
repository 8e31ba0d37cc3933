package com.lorvibex.study.consult;

/**
 * What the reply bar sends: a text, a recorded voice file, the expert's card; the service and
 * favourite buttons.
 */
public interface ChatReplyListener {

	void onSendText(String text);

	void onSendAudio(String path);

	void onSendCard();

	void onSendService();

	void onFavoriteUser();
}
