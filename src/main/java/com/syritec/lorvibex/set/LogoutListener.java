/*
 * Logs out once the confirmation dialog is accepted: signs out of the chat service, clears the
 * session user, blanks the stored user and pwd preferences, and finishes SetActivity with
 * RESULT_OK.
 */
package com.syritec.lorvibex.set;

import android.app.Activity;
import android.content.SharedPreferences;

import com.syritec.lorvibex.share.MessageDialogListener;
import com.syritec.lorvibex.utils.SessionManager;
import com.easemob.chat.EMChatManager;

class LogoutListener implements MessageDialogListener {
	final SetActivity activity;

	LogoutListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		EMChatManager.getInstance().logout();
		SessionManager.getInstance().setLogin(null);
		SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putString("user", "");
		editor.putString("pwd", "");
		// commit writes synchronously, so the blank credentials are stored before the activity
		// closes.
		editor.commit();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
