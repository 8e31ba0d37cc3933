package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 具体专业 / 专业名称: the chosen major becomes the main or the minor one. The edited intention goes back as the lxyxData extra.
 */
class MajorClickListener implements AdapterView.OnItemClickListener {

	private final LxyxItemChooselistActivity activity;
	private final List<ClassItem> items;

	MajorClickListener(LxyxItemChooselistActivity activity, List<ClassItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClassItem item = items.get(position);
		LxyxData.Usersdata usersData = activity.data.usersData;
		if (activity.selectType.equals("jtzy")) {
			usersData.majorId = item.id;
			usersData.majorTitle = item.title;
		} else {
			usersData.fxMajorId = item.id;
			usersData.fxMajorTitle = item.title;
		}
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("lxyxData", activity.data));
		activity.finish();
	}
}
