/*
 * Shows a dialog with year, month, day and hour wheels and reports the chosen values as
 * zero-padded wheel text. The year and month wheels share one DateWheelListener, which rebuilds
 * the day wheel from getDays whenever either one changes, so the day list follows the selected
 * month. Only the OK button calls the DateSelectListener, but every button dismisses the dialog.
 */
package com.syritec.lorvibex.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePickerDialog extends Dialog implements OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which is called below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 点击框外是否消失由cancelable决定
		setCanceledOnTouchOutside(cancelable);
		setCancelable(cancelable);

		setContentView(R.layout.dialog_date_select);

		yearWheel = (WheelView) findViewById(R.id.wheel_year);
		monthWheel = (WheelView) findViewById(R.id.wheel_month);
		dayWheel = (WheelView) findViewById(R.id.wheel_day);
		hourWheel = (WheelView) findViewById(R.id.wheel_hour);
		findViewById(R.id.button_cancel).setOnClickListener(this);
		findViewById(R.id.button_ok).setOnClickListener(this);

		// Runs after the wheels are looked up, because it fills each of them.
		initWheels();
	}

	private void initWheels()
	{
		// 计算可选择的年份：从今年起共25年
		int now = Calendar.getInstance().get(Calendar.YEAR);
		// 年
		ArrayList<String> years = new ArrayList<String>();
		// Starts at the current year, so with current year Y the entries run from Y through Y+24.
		for (int i = 0; i < 25; i++)
		{
			years.add(now + i + "");
		}

		yearWheel.setData(years);
		yearWheel.setDefault(0);
		DateWheelListener wheelListener = new DateWheelListener(this);
		yearWheel.setOnSelectListener(wheelListener);

		// 月
		ArrayList<String> month = new ArrayList<String>();
		for (int i = 1; i <= 12; i++)
		{
			month.add(String.format("%02d", i));
		}
		monthWheel.setData(month);
		monthWheel.setOnSelectListener(wheelListener);
		monthWheel.setDefault(0);

		// 日
		int year = Integer.valueOf(yearWheel.getSelectedText());
		int m = Integer.valueOf(monthWheel.getSelectedText());
		dayWheel.setData(getDays(year, m));
		dayWheel.setDefault(0);

		// 时
		ArrayList<String> hour = new ArrayList<String>();
		for (int i = 0; i < 24; i++)
		{
			hour.add(String.format("%02d", i));
		}
		hourWheel.setData(hour);
		hourWheel.setDefault(0);

	}

	public ArrayList<String> getDays(int year, int month)
	{
		ArrayList<String> days = new ArrayList<String>();
		// Day 1 is set before rolling so that a current day such as 31 cannot spill into the next
		// month. Rolling -1 from day 1 wraps to the month's last day without changing the month,
		// so a leap-year February gives 29 and the list runs from 01 to 29.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month - 1);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.roll(Calendar.DAY_OF_MONTH, -1);// 循环加-1
		int days_num = c.get(Calendar.DAY_OF_MONTH);
		for (int i = 1; i <= days_num; i++)
		{
			days.add(String.format("%02d", i));
		}

		return days;
	}

	public DatePickerDialog(Context context, DateSelectListener listener, boolean cancelable)
	{
		super(context, R.style.myDialog);
		this.listener = listener;
		this.cancelable = cancelable;
	}

	/**
	 * Package-visible so DateWheelListener can read the wheels and call getDays.
	 */
	DateSelectListener listener;
	WheelView yearWheel, monthWheel, dayWheel;
	private WheelView hourWheel;
	boolean cancelable = false;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button_ok:
			// 回传选择的时间
			listener.onConfirm(yearWheel.getSelectedText(), monthWheel.getSelectedText(), dayWheel.getSelectedText(),
					hourWheel.getSelectedText());
			break;

		default:
			break;
		}
		this.dismiss();
	}
}
