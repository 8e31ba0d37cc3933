package com.lorvibex.study.assessment;

import android.content.Intent;
import android.view.View;

/**
 * The assess button of an assessment opens its choices, with the tab shown as the type.
 */
class AssessClickListener implements View.OnClickListener {

	private final AssessActivity activity;
	private final String id;
	private final String title;
	private final String property;

	AssessClickListener(AssessActivity activity, String id, String title, String property) {
		this.activity = activity;
		this.id = id;
		this.title = title;
		this.property = property;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AssessChooseActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		intent.putExtra("type", activity.currentPage);
		intent.putExtra("property", property);
		activity.startActivity(intent);
	}
}
