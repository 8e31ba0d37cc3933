package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * A tap on an entry chooses it (the competition's subject, or the research's major) and returns
 * the edited item as the item extra.
 */
class LiandongSecondItemClickListener implements AdapterView.OnItemClickListener {

	private final ListLiandongActivity activity;

	LiandongSecondItemClickListener(ListLiandongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClassItem subject = activity.subjects.get(position);
		Serializable item = null;
		if (activity.requestCode == 1000) {
			activity.competitionItem.competitionId = subject.id;
			activity.competitionItem.subjectTitle = subject.title;
			item = activity.competitionItem;
		} else if (activity.requestCode == 4000) {
			activity.researchItem.majorId = subject.id;
			activity.researchItem.majorTitle = subject.title;
			item = activity.researchItem;
		}
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("item", item));
		activity.finish();
	}
}
