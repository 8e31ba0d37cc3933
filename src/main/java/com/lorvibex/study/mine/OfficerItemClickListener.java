/*
 * Opens the recruiter detail screen for a tapped row of the followed officers, passing that
 * officer's id as officer_id.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvibex.study.master.ExpterEntity;
import com.lorvibex.study.master.RecruitDetailActivity;


/**
 * A tap on a followed admission officer opens the officer's page.
 */
class OfficerItemClickListener implements AdapterView.OnItemClickListener {

	private final OfficerListActivity activity;

	OfficerItemClickListener(OfficerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row comes from the adapter through getItemAtPosition, so the cast holds only while
		// the list's adapter holds ExpterEntity items.
		ExpterEntity officer = (ExpterEntity) parent.getItemAtPosition(position);
		activity.startActivity(new Intent(activity, RecruitDetailActivity.class).putExtra("officer_id", officer.getId()));
	}
}
