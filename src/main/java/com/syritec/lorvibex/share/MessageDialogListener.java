/*
 * Called when the user presses OK in a MessageDialog.
 */
package com.syritec.lorvibex.share;

public interface MessageDialogListener
{
	void onConfirm();
}
