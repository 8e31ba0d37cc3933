/*
 * Shows short or long toasts; showShort, showText and showToast all delegate to the short show,
 * and the int overload resolves a string resource first.
 */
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

	public static void showShort(Context context, CharSequence text) {
		show(context, text);
	}

	/**
	 * The only variant that uses LENGTH_LONG.
	 */
	public static void showLong(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showText(Context context, CharSequence text) {
		show(context, text);
	}

	public static void showToast(Context context, CharSequence text) {
		show(context, text);
	}
}
