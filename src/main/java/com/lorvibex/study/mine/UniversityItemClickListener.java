/*
 * Opens the detail screen of a tapped favourite university: it reads the item at the tapped
 * position from the adapter as a UniversityEntity and passes its id to
 * UniversityDetailActivity.createIntent.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvibex.study.university.UniversityDetailActivity;
import com.lorvibex.study.university.UniversityEntity;


/**
 * A tap on a favourite university opens the university.
 */
class UniversityItemClickListener implements AdapterView.OnItemClickListener {

	private final UniversityListActivity activity;

	UniversityItemClickListener(UniversityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes the adapter holds UniversityEntity items.
		UniversityEntity university = (UniversityEntity) parent.getItemAtPosition(position);
		activity.startActivity(UniversityDetailActivity.createIntent(activity, university.getId()));
	}
}
