/*
 * Called when the confirm button of a NoticeDialog is pressed.
 */
package com.syritec.lorvibex.share;

public interface NoticeListener
{
	void onConfirm();
}
