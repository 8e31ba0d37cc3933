/*
 * Shows a message with first, second and cancel buttons, which call onPositive, onNeutral and
 * cancel on the ThreeButtonListener, and dismisses the dialog after any click. The listener is
 * called without a null check, so one must be passed.
 */
package com.syritec.lorvibex.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.syritec.lorvibex.R;

public class ThreeButtonDialog extends Dialog implements OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 点击框外是否消失由cancelable决定
		setCanceledOnTouchOutside(cancelable);
		setCancelable(cancelable);

		setContentView(R.layout.dialog_three_button);

		// The cancel button uses the popup_share_cancel id, so dialog_three_button must define a
		// view with that id or this lookup returns null.
		findViewById(R.id.popup_share_cancel).setOnClickListener(this);
		findViewById(R.id.button_first).setOnClickListener(this);
		findViewById(R.id.button_second).setOnClickListener(this);

		// 设置文字
		TextView m = (TextView) findViewById(R.id.text_content);
		m.setText(message);
	}

	public ThreeButtonDialog(Context context, ThreeButtonListener listener, boolean cancelable, String message)
	{
		super(context, R.style.myDialog);
		this.listener = listener;
		this.cancelable = cancelable;
		this.message = message;
	}

	ThreeButtonListener listener;
	boolean cancelable = false;
	String message;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button_first:
			listener.onPositive();
			break;

		case R.id.button_second:
			listener.onNeutral();
			break;

		case R.id.popup_share_cancel:
			listener.cancel();
			break;
		}
		dismiss();
	}
}
