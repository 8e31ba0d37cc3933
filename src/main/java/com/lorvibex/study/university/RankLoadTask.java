/*
 * Fetches the ranking choices for the activity's university off the main thread, parses each into
 * a RankSelectEntity and shows them in the activity's listView through a RankAdapter.
 */
package com.lorvibex.study.university;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the rankings the university can be shown by.
 */
class RankLoadTask extends RoboAsyncTask<List<RankSelectEntity>> {

	@Inject
	ServerModule mStub;
	private final RankSelectActivity activity;

	RankLoadTask(Context context, RankSelectActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public List<RankSelectEntity> call() throws Exception {
		JSONArray array = mStub.getRankSelectItems(activity.universityId);
		List<RankSelectEntity> list = new ArrayList<RankSelectEntity>();
		for (int i = 0; i < array.length(); i++) {
			RankSelectEntity entity = new RankSelectEntity();
			// getJSONObject throws when an entry is not an object, so one bad entry fails the
			// whole load and the exception message is toasted instead of a partial list.
			entity.readFromJson(array.getJSONObject(i));
			list.add(entity);
		}
		return list;
	}

	@Override
	protected void onSuccess(List<RankSelectEntity> items) {
		activity.listView.setAdapter(new RankAdapter(activity, items));
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
