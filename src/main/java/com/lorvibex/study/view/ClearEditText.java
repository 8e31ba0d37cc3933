package com.lorvibex.study.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's text box for phone numbers.
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
