/*
 * Reopens the result of an item's most recent assessment. With a record id it starts the loading
 * screen, passing that id and the programme name; without one it only shows a toast.
 */
package com.lorvibex.study.assessment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvibex.study.util.ToastUtil;

/**
 * The last assessment of an item shows its result again through the loading screen.
 */
class RecentAssessClickListener implements View.OnClickListener {

	private final Activity activity;
	private final String rcId;
	private final String program;

	RecentAssessClickListener(Activity activity, String rcId, String program) {
		this.activity = activity;
		this.rcId = rcId;
		this.program = program;
	}

	@Override
	public void onClick(View v) {
		if (rcId == null || rcId.length() == 0) {
			ToastUtil.show(activity, "暂无评估记录");
			return;
		}
		Intent intent = new Intent(activity, AssessLoadActivity.class);
		intent.putExtra("rc_id", rcId);
		// The programme name fills both the title and majorName extras, whereas the record list
		// takes them from the separate title and major fields of a record.
		intent.putExtra("title", program);
		intent.putExtra("majorName", program);
		activity.startActivity(intent);
	}
}
