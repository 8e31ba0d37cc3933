package com.lorvibex.study.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void show(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int textId) {
		show(context, context.getText(textId));
	}
}
