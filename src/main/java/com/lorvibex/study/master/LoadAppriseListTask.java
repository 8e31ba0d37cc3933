/*
 * Fetches the comments on the activity's current case in the background and puts them on its list
 * through a new AppraiseCommentAdapter. LoadCaseDetailTask starts it once the case detail is
 * bound.
 */
package com.lorvibex.study.master;

import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.university.AppraiseCommentAdapter;

import java.util.List;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the case's comments into its list.
 */
class LoadAppriseListTask extends RoboAsyncTask<List<EvaluationEntity>> {

	@Inject
	ServerModule mStub;
	private final ExpertSuccessCaseDetailActivity activity;

	LoadAppriseListTask(ExpertSuccessCaseDetailActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public List<EvaluationEntity> call() throws Exception {
		// Comments are parsed by the same helper that ExpertAppraiseFragment uses for expert
		// evaluations.
		return ExpertAppraiseFragment.evaluations(mStub.getCaseComments(activity.successCaseEntityId));
	}

	@Override
	protected void onSuccess(List<EvaluationEntity> comments) {
		// Each run sets a fresh adapter, so after a vote the list shows the current comments
		// instead of adding to the old ones.
		activity.appriseList.setAdapter(new AppraiseCommentAdapter(activity, comments));
	}
}
