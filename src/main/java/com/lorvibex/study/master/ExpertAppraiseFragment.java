/*
 * Lists what users said about the id in the arguments, with rows from AppraiseCommentAdapter. The
 * static evaluations parser is also used by LoadAppriseListTask for case comments.
 */
package com.lorvibex.study.master;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.lorvibex.study.university.AppraiseCommentAdapter;
import com.lorvibex.study.university.LoadListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * What users have said of an expert or officer.
 */
public class ExpertAppraiseFragment extends LoadListFragment<EvaluationEntity> {

	public static ExpertAppraiseFragment newInstance(String id) {
		Bundle args = new Bundle();
		args.putString("id", id);
		ExpertAppraiseFragment fragment = new ExpertAppraiseFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected List<EvaluationEntity> load() throws Exception {
		// Any exception from the fetch or the parsing propagates out of load to LoadListFragment.
		return evaluations(mStub.getEvaluations(getArguments().getString("id")));
	}

	@Override
	protected ListAdapter adapter(List<EvaluationEntity> items) {
		return new AppraiseCommentAdapter(getActivity(), items);
	}

	static List<EvaluationEntity> evaluations(JSONArray array) {
		List<EvaluationEntity> list = new ArrayList<EvaluationEntity>();
		for (int i = 0; i < array.length(); i++) {
			// An empty array gives an empty list. optJSONObject yields null for an element that is
			// not an object, and that null is passed to fromJson.
			list.add(new EvaluationEntity().fromJson(array.optJSONObject(i)));
		}
		return list;
	}
}
