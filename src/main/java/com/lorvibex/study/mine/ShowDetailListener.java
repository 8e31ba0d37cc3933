/*
 * Opens the applicant's detail screen when an applicant is tapped: it reads the tapped GuestEntity
 * from the adapter and starts GuestDetailActivity with the applicant's username as name and user
 * id as id.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an applicant opens the applicant's detail, titled with the name.
 */
class ShowDetailListener implements AdapterView.OnItemClickListener {

	private final GuestListActivity activity;

	ShowDetailListener(GuestListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes the list's adapter holds GuestEntity items.
		GuestEntity guest = (GuestEntity) parent.getItemAtPosition(position);
		activity.startActivity(new Intent(activity, GuestDetailActivity.class).putExtra("name", guest.getUsername())
				.putExtra("id", guest.getUserId()));
	}
}
