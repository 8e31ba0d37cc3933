package com.lorvibex.study.consult;

import android.view.View;

/**
 * The failure icon of a text or picture message: sends it again.
 */
class ResendTextClickListener implements View.OnClickListener {

	private final ChatItemView view;
	private final ConsultActionListener listener;
	private final ConsultHistoryMessage msg;

	ResendTextClickListener(ChatItemView view, ConsultActionListener listener, ConsultHistoryMessage msg) {
		this.view = view;
		this.listener = listener;
		this.msg = msg;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onResend(msg);
		}
	}
}
