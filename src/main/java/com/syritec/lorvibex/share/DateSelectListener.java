/*
 * Receives the year, month, day and hour chosen in the dialog, as wheel text.
 */
package com.syritec.lorvibex.share;

public interface DateSelectListener
{
	void onConfirm(String year , String month , String day , String hour);
}
