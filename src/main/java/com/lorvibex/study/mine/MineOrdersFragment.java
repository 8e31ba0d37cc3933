/*
 * Inflates mine_orders_fragment, shows the signed-in user's name and wires two buttons, one to the
 * service orders screen and one to the applicant list, with the fragment itself as their click
 * handler.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment;
import com.google.inject.Inject;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.server.MyServerActivity;

/**
 * 我 for the other staff: their service orders and applicants.
 */
public class MineOrdersFragment extends RoboSherlockFragment implements View.OnClickListener {

	@Inject
	StudyApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mine_orders_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((TextView) view.findViewById(R.id.mine_name)).setText(application.getUserInfo(getActivity()).getUsername());
		// Both buttons share this listener; onClick tells them apart by view id.
		view.findViewById(R.id.my_server_btn).setOnClickListener(this);
		view.findViewById(R.id.my_guest_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids without a case fall through silently, so a new button needs both a listener above
		// and a case here.
		switch (v.getId()) {
		case R.id.my_server_btn:
			startActivity(new Intent(getActivity(), MyServerActivity.class));
			break;
		case R.id.my_guest_btn:
			startActivity(new Intent(getActivity(), GuestListActivity.class));
			break;
		}
	}
}
