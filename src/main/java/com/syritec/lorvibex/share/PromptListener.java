/*
 * Called when the confirm button of a PromptDialog is pressed.
 */
package com.syritec.lorvibex.share;

public interface PromptListener
{
	void onConfirm();
}
