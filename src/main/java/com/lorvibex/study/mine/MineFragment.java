package com.lorvibex.study.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment;
import com.google.inject.Inject;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.util.Screens;

/**
 * 我 for a student: the user's resume, services, materials, interviews, followed counsellors and
 * officers, favourite universities and coins.
 */
public class MineFragment extends RoboSherlockFragment implements View.OnClickListener {

	@Inject
	StudyApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mine_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((TextView) view.findViewById(R.id.mine_name)).setText(application.getUserInfo(getActivity()).getUsername());
		for (int id : new int[] { R.id.myself_btn, R.id.my_server_btn, R.id.my_material_btn, R.id.my_interview_btn,
				R.id.my_counselor_btn, R.id.my_officer_btn, R.id.my_university_btn, R.id.my_money_btn }) {
			view.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myself_btn:
			startActivity(Screens.of(getActivity(), "mine.MyselfActivity"));
			break;
		case R.id.my_server_btn:
			startActivity(Screens.of(getActivity(), "server.MyServerActivity"));
			break;
		case R.id.my_material_btn:
			startActivity(Screens.of(getActivity(), "server.MyMaterialActivity"));
			break;
		case R.id.my_interview_btn:
			startActivity(Screens.of(getActivity(), "mine.MyInterViewActivity"));
			break;
		case R.id.my_counselor_btn:
			startActivity(Screens.of(getActivity(), "mine.CounselorListActivity").putExtra("type", "1"));
			break;
		case R.id.my_officer_btn:
			startActivity(Screens.of(getActivity(), "mine.OfficerListActivity").putExtra("type", "2"));
			break;
		case R.id.my_university_btn:
			startActivity(Screens.of(getActivity(), "mine.UniversityListActivity"));
			break;
		case R.id.my_money_btn:
			startActivity(Screens.of(getActivity(), "setting.CoinRecordActivity"));
			break;
		}
	}
}
