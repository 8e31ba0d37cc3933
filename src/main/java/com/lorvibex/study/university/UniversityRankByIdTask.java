/*
 * Fetches one chosen ranking of the activity's university by id off the main thread and fills two
 * lists from the response's "rank" and "major" arrays. It then reveals deptRankLayout, which
 * UniversityRankTask hides.
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.view.View;

import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import org.json.JSONObject;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the university's place in the chosen department ranking and its majors' places there,
 * shown under the department rankings.
 */
class UniversityRankByIdTask extends RoboAsyncTask<JSONObject> {

	@Inject
	ServerModule mStub;
	private final UniversityRankActivity activity;
	private final String id;

	UniversityRankByIdTask(Context context, UniversityRankActivity activity, String id) {
		super(context);
		this.activity = activity;
		this.id = id;
	}

	@Override
	public JSONObject call() throws Exception {
		return mStub.getUniversityRankById(activity.universityId, id);
	}

	@Override
	protected void onSuccess(JSONObject rank) {
		// lines turns a missing array into an empty list, so an absent key shows an empty list
		// rather than failing.
		activity.deptRankListView.setAdapter(new RankAdapter(activity, RankFragment.lines(rank.optJSONArray("rank"))));
		activity.majorRankListView.setAdapter(new RankAdapter(activity, RankFragment.lines(rank.optJSONArray("major"))));
		// Made visible only after both adapters are set.
		activity.deptRankLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
