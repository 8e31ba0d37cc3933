/*
 * Shows a message with OK and cancel buttons, and every button dismisses the dialog. OK calls
 * MessageDialogListener.onConfirm. When the dialog is not cancelable, outside taps and back are
 * disabled and the cancel button is hidden, which leaves OK as the only way out.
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

public class MessageDialog extends Dialog implements OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 点击框外是否消失由cancelable决定
		setCanceledOnTouchOutside(cancelable);
		setCancelable(cancelable);

		setContentView(R.layout.dialog_message);

		// A null message leaves whatever text the layout defines.
		if (message != null)
		{
			TextView m = (TextView) findViewById(R.id.text_message);
			m.setText(message);
		}
		findViewById(R.id.button_cancel).setOnClickListener(this);
		findViewById(R.id.button_ok).setOnClickListener(this);

		if (!cancelable)
		{
			hideButtons();
		}

	}

	public void hideButtons()
	{
		findViewById(R.id.button_cancel).setVisibility(View.GONE);
		findViewById(R.id.button_divider).setVisibility(View.GONE);
	}

	public MessageDialog(Context context, MessageDialogListener listener, boolean cancelable, String message)
	{
		super(context, R.style.myDialog);
		this.listener = listener;
		this.cancelable = cancelable;
		this.message = message;
	}

	MessageDialogListener listener;
	boolean cancelable = false;
	String message;

	@Override
	public void onClick(View v)
	{
		// Cancel and any other click skip the listener but still dismiss the dialog.
		switch (v.getId())
		{
		case R.id.button_ok:
			listener.onConfirm();
			break;

		default:
			break;
		}
		this.dismiss();
	}

	@Override
	public void setTitle(CharSequence title)
	{
		super.setTitle(title);
	}
}
