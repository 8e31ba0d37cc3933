/*
 * Stores the tapped grade's id and title as classId and classTitle in the intention's user data,
 * returns the whole intention under lxyxData with RESULT_OK and closes.
 */
package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 所读年级: the chosen grade becomes the current one. The edited intention goes back as the lxyxData extra.
 */
class ClassDetailClickListener implements AdapterView.OnItemClickListener {

	private final LxyxItemChooselistActivity activity;
	private final List<ClassItem> items;

	ClassDetailClickListener(LxyxItemChooselistActivity activity, List<ClassItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes items, so items must match the order of the rows shown.
		ClassItem item = items.get(position);
		LxyxData.Usersdata usersData = activity.data.usersData;
		usersData.classId = item.id;
		usersData.classTitle = item.title;
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("lxyxData", activity.data));
		activity.finish();
	}
}
