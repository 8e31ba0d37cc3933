package com.lorvibex.study.assessment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvibex.study.university.UniversityDetailActivity;

/**
 * A tap on a recommended school opens the university; the footer below the schools is no school.
 */
class MajorItemClickListener implements AdapterView.OnItemClickListener {

	private final AssessResultActivity activity;

	MajorItemClickListener(AssessResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < activity.items.size()) {
			activity.startActivity(UniversityDetailActivity.createIntent(activity,
					activity.items.get(position).optString("id")));
		}
	}
}
