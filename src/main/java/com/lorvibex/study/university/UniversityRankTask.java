/*
 * Fetches the activity university's ranking lines of the given type off the main thread, shows
 * them in rankListView and hides deptRankLayout, the section that UniversityRankByIdTask reveals.
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.view.View;

import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import java.util.List;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the university's places in the overall rankings (1 world, 2 national) into the first
 * list; the department rankings are hidden.
 */
class UniversityRankTask extends RoboAsyncTask<List<BaseSearchEntity>> {

	@Inject
	ServerModule mStub;
	private final UniversityRankActivity activity;
	private final int type;

	UniversityRankTask(Context context, UniversityRankActivity activity, int type) {
		super(context);
		this.activity = activity;
		this.type = type;
	}

	@Override
	public List<BaseSearchEntity> call() throws Exception {
		// The type is sent as given; RankFragment makes the same request with 1.
		return RankFragment.lines(mStub.getUniversityRank(activity.universityId, type));
	}

	@Override
	protected void onSuccess(List<BaseSearchEntity> lines) {
		activity.rankListView.setAdapter(new RankAdapter(activity, lines));
		// GONE rather than INVISIBLE, so the hidden section also gives up its space in the layout.
		activity.deptRankLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
