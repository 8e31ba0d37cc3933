package com.lorvibex.study.util;

import android.content.Context;
import android.content.Intent;

/**
 * An intent for a screen of the app named by its class under com.lorvibex.study, for entries
 * whose screen is not built into the app yet.
 */
public class Screens {

	public static Intent of(Context context, String name) {
		return new Intent().setClassName(context, "com.lorvibex.study." + name);
	}
}
