/*
 * Shows the common problems in a ProblemListView, which pulls its data back through getProblems
 * from the hosting CommonProblemActivity. The view is handed to the activity as problemView when
 * it is created. selectType starts a LoadProblemsTask for the fragment's university, and that
 * task's result goes to the activity's showProblems.
 */
package com.lorvibex.study.consult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment;
import com.lorvibex.study.R;
import com.lorvibex.study.view.ProblemListView;

/**
 * The common problems of CommonProblemActivity (its problemData), questions with their answers;
 * selectType loads those of a type and sub-type instead.
 */
public class ProblemFragment extends RoboSherlockFragment implements ProblemListView.Source {

	public static ProblemFragment newInstance(String uniId) {
		ProblemFragment fragment = new ProblemFragment();
		Bundle args = new Bundle();
		args.putString("uniId", uniId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ProblemListView view = new ProblemListView(getActivity());
		view.setId(R.id.problem_list);
		view.setSource(this);
		((CommonProblemActivity) getActivity()).problemView = view;
		view.refresh();
		return view;
	}

	@Override
	public ProblemData getProblems() {
		// Returns whatever the activity holds, which LoadProblemsTask sets before it shows this
		// fragment.
		return ((CommonProblemActivity) getActivity()).problemData;
	}

	public void selectType(String typeId, String smallId) {
		CommonProblemActivity activity = (CommonProblemActivity) getActivity();
		new LoadProblemsTask(activity, activity, getArguments().getString("uniId"), typeId, smallId).execute();
	}
}
