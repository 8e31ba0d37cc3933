/*
 * Feedback screen: sets the feedback layout and title, keeps the text input in a field and
 * attaches a submit listener to the confirm button that reads that field.
 */
package com.syritec.lorvibex.set;

import android.os.Bundle;
import android.widget.EditText;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.activity.BaseActivity;

public class FeedBackActivity extends BaseActivity {

	@Override
	public void initLayout() {
		setContentView(R.layout.set_feedback);
	}

	/**
	 * Package-visible so FeedBackSubmitListener can read its text and move focus back to it.
	 */
	EditText feedbackInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.set_setting_item_5);
		feedbackInput = (EditText) findViewById(R.id.et_feedback);
		findViewById(R.id.btn_confirm).setOnClickListener(
				new FeedBackSubmitListener(this));
	}
}
