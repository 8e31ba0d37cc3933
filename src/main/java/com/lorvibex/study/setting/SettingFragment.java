/*
 * Inflates the settings layout, wires its two buttons to this fragment and checks the login state
 * on every tap. A user who is not logged in goes to the login screen, whichever button was
 * pressed. Otherwise the account-settings button opens the user settings, and any other tapped
 * view opens the message centre.
 */
package com.lorvibex.study.setting;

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

/**
 * 设置: the account settings and the message centre, for a logged-in user.
 */
public class SettingFragment extends RoboSherlockFragment implements View.OnClickListener {

	@Inject
	StudyApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setting_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.user_setting_btn).setOnClickListener(this);
		view.findViewById(R.id.message_center_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Checked on each tap rather than once, so after logging in and returning, both buttons
		// work without rebuilding the view.
		if (!application.isLoggedIn(getActivity())) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		} else if (v.getId() == R.id.user_setting_btn) {
			startActivity(new Intent(getActivity(), UserSettingActivity.class));
		} else {
			startActivity(MessageCenterActivity.createIntent(getActivity()));
		}
	}
}
