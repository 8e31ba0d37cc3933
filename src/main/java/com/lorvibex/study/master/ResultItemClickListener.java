/*
 * Opens BaseRecruitDetailActivity for the tapped search result, passing the whole entity.
 */
package com.lorvibex.study.master;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped officer.
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {

	private final RecruitSearchListActivity activity;

	ResultItemClickListener(RecruitSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes activity.results, which SearchTask sets, so the adapter must show
		// that list in the same order. The activity is the Context for the Intent.
		activity.startActivity(BaseRecruitDetailActivity.createIntent(activity, activity.results.get(position)));
	}
}
