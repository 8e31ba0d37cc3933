/*
 * Menu screen of the consult section, where each of six buttons opens one screen. My questions and
 * asking a question go through openWithLogin, which opens the login screen instead when no user is
 * logged in. The other four buttons open their screens directly.
 */
package com.lorvibex.study.consult;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment;
import com.google.inject.Inject;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.login.LoginActivity;
import com.lorvibex.study.consult.hall.ConsultNewHallActivity;
import com.lorvibex.study.master.MasterActivity;

/**
 * 留学问答: the consult hall, my questions, experts, common problems and asking a question; asking
 * and my questions need a login.
 */
public class ConsultFragment extends RoboSherlockFragment implements View.OnClickListener {

	@Inject
	StudyApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.consult_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// One listener serves all six buttons; onClick tells them apart by view id.
		for (int id : new int[] { R.id.consult_home_btn, R.id.goto_hall_btn, R.id.my_consult_btn, R.id.find_expert_btn,
				R.id.find_consult_btn, R.id.goto_consult_btn }) {
			view.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.consult_home_btn:
			startActivity(new Intent(getActivity(), ConsultHomeActivity.class));
			break;
		case R.id.goto_hall_btn:
			startActivity(new Intent(getActivity(), ConsultNewHallActivity.class));
			break;
		case R.id.my_consult_btn:
			openWithLogin(new Intent(getActivity(), MyConsultActivity.class));
			break;
		case R.id.find_expert_btn:
			startActivity(new Intent(getActivity(), MasterActivity.class));
			break;
		case R.id.find_consult_btn:
			startActivity(new Intent(getActivity(), CommonProblemActivity.class));
			break;
		case R.id.goto_consult_btn:
			openWithLogin(new Intent(getActivity(), ProblemConsultingListActivity.class).putExtra("enterActivityPage", 4));
			break;
		}
	}

	private void openWithLogin(Intent intent) {
		// When no user is logged in, the requested intent is not passed on to the login screen;
		// only the login screen is started.
		startActivity(application.isLoggedIn(getActivity()) ? intent : new Intent(getActivity(), LoginActivity.class));
	}
}
