/*
 * Shows a notice with a single confirm button, styled with noticeDialog rather than myDialog.
 * Pressing the button calls the listener when one was given and always dismisses the dialog. The
 * cancelable flag is stored at construction and applied in onCreate to both back-key and
 * outside-tap cancellation.
 */
package com.syritec.lorvibex.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.syritec.lorvibex.R;

public class NoticeDialog extends Dialog implements OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 点击框外是否消失由cancelable决定
		setCanceledOnTouchOutside(cancelable);
		setCancelable(cancelable);
		setContentView(R.layout.dialog_notice);
		findViewById(R.id.button_confirm).setOnClickListener(this);
	}

	public NoticeDialog(Context context, NoticeListener listener, boolean cancelable)
	{
		super(context, R.style.noticeDialog);
		this.listener = listener;
		this.cancelable = cancelable;
	}

	NoticeListener listener;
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
