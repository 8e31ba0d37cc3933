/*
 * Joins a picked date and time into one string and writes it into the post form's date field:
 * year, month, day and "hh:mm" become "year-month-day hh:mm:00".
 */
package com.syritec.lorvibex.circle;

import com.syritec.lorvibex.share.DateSelectListener;

class DateTimeSetListener implements DateSelectListener {
	
	final SendPostActivity activity;
	
	DateTimeSetListener(SendPostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm(String year, String month, String day, String time) {
		String date = year + "-" + month + "-" + day + " " + time + ":00";
		activity.dateText.setText(date);
	}
}
