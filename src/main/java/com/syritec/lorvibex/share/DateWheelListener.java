/*
 * Rebuilds the dialog's day wheel for the selected year and month whenever either wheel selects an
 * item, and resets the day to its first entry. Scrolling alone does nothing.
 */
package com.syritec.lorvibex.share;

import com.syritec.lorvibex.view.OnSelectListener;

class DateWheelListener implements OnSelectListener
{
	DateWheelListener(DatePickerDialog dialog)
	{
		this.dialog = dialog;
	}

	final DatePickerDialog dialog;

	@Override
	public void onItemSelected(int index , String text)
	{

		int year = Integer.valueOf(dialog.yearWheel.getSelectedText());
		int month = Integer.valueOf(dialog.monthWheel.getSelectedText());
		dialog.dayWheel.setData(dialog.getDays(year, month));
		dialog.dayWheel.setDefault(0);
	}

	@Override
	public void onItemScrolled(int index , String text)
	{

	}

}
