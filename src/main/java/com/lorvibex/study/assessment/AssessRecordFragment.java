/*
 * Lists the current user's own assessment records, using the layout and list machinery of
 * RecordListFragment and adding only the user's id to its request parameters.
 */
package com.lorvibex.study.assessment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvibex.study.R;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.network.RequestParameter;

import java.util.List;

/**
 * 评估记录: the user's assessments.
 */
public class AssessRecordFragment extends RecordListFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.assess_record_fragment);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The fragment may sit in another activity, where the title is left alone rather than
		// risking a failed cast.
		if (getActivity() instanceof AssessMainActivity) {
			((AssessMainActivity) getActivity()).setTitleText("评估记录");
		}
	}

	@Override
	void addParameters(List<RequestParameter> parameters) {
		// This id is the one difference from the hall page, which adds no parameters.
		parameters.add(new RequestParameter("user_id", AppUserInfo.load(getActivity()).getUserId()));
	}
}
