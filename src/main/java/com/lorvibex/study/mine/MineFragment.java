/*
 * Builds the student's page from mine_fragment, writes the signed-in user's name into it and makes
 * the fragment the click listener of its eight buttons. Each tap starts one screen; the counsellor
 * and officer lists also get type extras of "1" and "2".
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
import com.lorvibex.study.server.MyMaterialActivity;
import com.lorvibex.study.server.MyServerActivity;
import com.lorvibex.study.setting.CoinRecordActivity;

/**
 * 我 for a student: the user's resume, services, materials, interviews, followed counsellors and
 * officers, favourite universities and coins.
 */
public class MineFragment extends RoboSherlockFragment implements View.OnClickListener {

	/**
	 * Injected by RoboGuice; onViewCreated reads the user's name through it.
	 */
	@Inject
	StudyApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.mine_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((TextView) view.findViewById(R.id.mine_name)).setText(application.getUserInfo(getActivity()).getUsername());
		// Every id in this array needs a matching case in onClick: a button left out of the array
		// stays inert, and one without a case does nothing when tapped.
		for (int id : new int[] { R.id.myself_btn, R.id.my_server_btn, R.id.my_material_btn, R.id.my_interview_btn,
				R.id.my_counselor_btn, R.id.my_officer_btn, R.id.my_university_btn, R.id.my_money_btn }) {
			view.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// There is no default case, so an id not listed below is ignored.
		switch (v.getId()) {
		case R.id.myself_btn:
			startActivity(new Intent(getActivity(), MyselfActivity.class));
			break;
		case R.id.my_server_btn:
			startActivity(new Intent(getActivity(), MyServerActivity.class));
			break;
		case R.id.my_material_btn:
			startActivity(new Intent(getActivity(), MyMaterialActivity.class));
			break;
		case R.id.my_interview_btn:
			startActivity(new Intent(getActivity(), MyInterViewActivity.class));
			break;
		case R.id.my_counselor_btn:
			startActivity(new Intent(getActivity(), CounselorListActivity.class).putExtra("type", "1"));
			break;
		case R.id.my_officer_btn:
			startActivity(new Intent(getActivity(), OfficerListActivity.class).putExtra("type", "2"));
			break;
		case R.id.my_university_btn:
			startActivity(new Intent(getActivity(), UniversityListActivity.class));
			break;
		case R.id.my_money_btn:
			startActivity(new Intent(getActivity(), CoinRecordActivity.class));
			break;
		}
	}
}
