package com.lorvibex.study.consult;

/**
 * Actions on a chat row: sending a message that failed again.
 */
public interface ConsultActionListener {

	void onResend(ConsultHistoryMessage msg);
}
