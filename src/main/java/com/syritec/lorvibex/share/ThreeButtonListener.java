/*
 * Receives which of a ThreeButtonDialog's three buttons was pressed.
 */
package com.syritec.lorvibex.share;

public interface ThreeButtonListener
{
	
	public void onPositive();
	
	public void onNeutral();
	
	public void cancel();
}
