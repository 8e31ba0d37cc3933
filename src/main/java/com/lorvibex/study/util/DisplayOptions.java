package com.lorvibex.study.util;

import android.content.Context;

import com.imageloader.core.LoadOptions;

/**
 * The options handed to the image loaders for pictures, user heads and consultant heads. The
 * loaders take the same options for all three.
 */
public class DisplayOptions {

	public static LoadOptions create(Context context) {
		return new LoadOptions();
	}

	public static LoadOptions headOptions(Context context) {
		return new LoadOptions();
	}

	public static LoadOptions consultantOptions(Context context) {
		return new LoadOptions();
	}
}
