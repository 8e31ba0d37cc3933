package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 攻读学历: the chosen degree becomes the one applied for. The edited intention goes back as the lxyxData extra.
 */
class ApplyClickListener implements AdapterView.OnItemClickListener {

	private final LxyxItemChooselistActivity activity;
	private final List<ClassItem> items;

	ApplyClickListener(LxyxItemChooselistActivity activity, List<ClassItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClassItem item = items.get(position);
		LxyxData.Usersdata usersData = activity.data.usersData;
		usersData.applyId = item.id;
		usersData.applyTitle = item.title;
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("lxyxData", activity.data));
		activity.finish();
	}
}
