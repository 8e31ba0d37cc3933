package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 何时留学: the chosen year becomes the departure time. The edited intention goes back as the lxyxData extra.
 */
class HslxItemClickListener implements AdapterView.OnItemClickListener {

	private final LxyxItemChooselistActivity activity;
	private final List<ClassItem> items;

	HslxItemClickListener(LxyxItemChooselistActivity activity, List<ClassItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClassItem item = items.get(position);
		LxyxData.Usersdata usersData = activity.data.usersData;
		usersData.goTime = item.title;
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("lxyxData", activity.data));
		activity.finish();
	}
}
