package com.lorvibex.study.login;

import android.os.Handler;

/**
 * The binding screen's handler; no message is sent to it.
 */
class BindingHandler extends Handler {

	BindingHandler(BindingNoAccountActivity activity) {
	}
}
