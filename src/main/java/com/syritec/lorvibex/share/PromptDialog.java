/*
 * Shows a prompt with a single confirm button. Pressing it calls the PromptListener if one was
 * passed, then dismisses the dialog. The constructor only stores the listener and the cancelable
 * flag, and onCreate applies that flag to back-key and outside-tap cancellation.
 */
package com.syritec.lorvibex.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.syritec.lorvibex.R;

public class PromptDialog extends Dialog implements OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 点击框外是否消失由cancelable决定
		setCanceledOnTouchOutside(cancelable);
		setCancelable(cancelable);
		setContentView(R.layout.dialog_prompt);
		findViewById(R.id.button_confirm).setOnClickListener(this);
	}

	public PromptDialog(Context context, PromptListener listener, boolean cancelable)
	{
		super(context, R.style.myDialog);
		this.listener = listener;
		this.cancelable = cancelable;
	}

	PromptListener listener;
	boolean cancelable = false;

	@Override
	public void onClick(View v)
	{
		if (listener != null)
		{
			listener.onConfirm();
		}

		dismiss();
	}
}
