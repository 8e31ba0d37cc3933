/*
 * Inflates mine_profile_fragment, puts the signed-in user's name in it and lets the fragment
 * handle taps on three buttons, which open the business card, the applicant list and the common
 * problems screen.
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

/**
 * 我 for a counsellor: the business card, the applicants and the counsellor's common problems.
 */
public class MineProfileFragment extends RoboSherlockFragment implements View.OnClickListener {

	@Inject
	StudyApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false since the fragment manager attaches the returned view to the
		// container.
		return inflater.inflate(R.layout.mine_profile_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((TextView) view.findViewById(R.id.mine_name)).setText(application.getUserInfo(getActivity()).getUsername());
		// This array and the switch in onClick must list the same ids; an id here with no case is
		// tapped without effect.
		for (int id : new int[] { R.id.my_card_btn, R.id.my_guest_btn, R.id.my_problem_btn }) {
			view.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_card_btn:
			startActivity(new Intent(getActivity(), MyCardActivity.class));
			break;
		case R.id.my_guest_btn:
			startActivity(new Intent(getActivity(), GuestListActivity.class));
			break;
		case R.id.my_problem_btn:
			startActivity(new Intent(getActivity(), MyCommonProblemActivity.class));
			break;
		}
	}
}
