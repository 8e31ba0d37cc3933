package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 专业方向 / 辅修专业: the chosen programme becomes the main or the minor one. The edited intention goes back as the lxyxData extra.
 */
class ClassListClickListener implements AdapterView.OnItemClickListener {

	private final LxyxItemChooselistActivity activity;
	private final List<ClassItem> items;

	ClassListClickListener(LxyxItemChooselistActivity activity, List<ClassItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClassItem item = items.get(position);
		LxyxData.Usersdata usersData = activity.data.usersData;
		if (activity.selectType.equals("zyfx")) {
			usersData.programId = item.id;
			usersData.programTitle = item.title;
		} else {
			usersData.fxProgramId = item.id;
			usersData.fxProgramTitle = item.title;
		}
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("lxyxData", activity.data));
		activity.finish();
	}
}
