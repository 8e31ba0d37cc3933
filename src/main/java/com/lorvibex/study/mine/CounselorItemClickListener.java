/*
 * Opens the profile screen of the counsellor whose row was tapped, passing that row item's id as
 * the counselor_id extra.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvibex.study.master.ExpterDetailActivity;
import com.lorvibex.study.master.ExpterEntity;


/**
 * A tap on a followed counsellor opens the counsellor's profile.
 */
class CounselorItemClickListener implements AdapterView.OnItemClickListener {

	private final CounselorListActivity activity;

	CounselorItemClickListener(CounselorListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast holds only while the list's adapter returns ExpterEntity objects from
		// getItemAtPosition.
		ExpterEntity expert = (ExpterEntity) parent.getItemAtPosition(position);
		activity.startActivity(new Intent(activity, ExpterDetailActivity.class).putExtra("counselor_id", expert.getId()));
	}
}
