package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 目前学历: the chosen education becomes the current one. The edited intention goes back as the
 * lxyxData extra.
 */
class EdduItemClickListener implements AdapterView.OnItemClickListener {

	private final LxyxItemChooselistActivity activity;

	EdduItemClickListener(LxyxItemChooselistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LxyxData.Edducation education = activity.data.educations[position];
		activity.data.usersData.educationId = education.code;
		activity.data.usersData.educationTitle = education.title;
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("lxyxData", activity.data));
		activity.finish();
	}
}
