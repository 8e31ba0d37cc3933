/*
 * Shows the shared list of latest records through RecordListFragment, with a start button that
 * opens AssessMainActivity.
 */
package com.lorvibex.study.assessment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvibex.study.R;
import com.lorvibex.study.network.RequestParameter;

import java.util.List;

/**
 * 评估大厅: everybody's latest assessments, and a button that starts one.
 */
public class HallHomeFragment extends RecordListFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = createView(inflater, container, R.layout.assess_hall_home_fragment);
		view.findViewById(R.id.hall_home_start).setOnClickListener(this);
		return view;
	}

	/**
	 * Adds nothing, where AssessRecordFragment adds the user's id, so this list is not limited to
	 * one user.
	 */
	@Override
	void addParameters(List<RequestParameter> parameters) {
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(getActivity(), AssessMainActivity.class));
	}
}
