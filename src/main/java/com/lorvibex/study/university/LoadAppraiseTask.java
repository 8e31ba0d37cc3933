/*
 * Fetches the appraisal of the activity's university off the main thread and hands its parts to
 * the activity: the "base" and "all" arrays as lists of strings, and each "comments" entry parsed
 * into an AppraiseComment. SubmitAppraiseTask starts a fresh one after a rating is sent.
 */
package com.lorvibex.study.university;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the university's appraisal: the three overall values, the five averaged ratings and the
 * comments.
 */
class LoadAppraiseTask extends RoboAsyncTask<JSONObject> {

	@Inject
	ServerModule mStub;
	private final UniversityAppriase activity;

	LoadAppraiseTask(Context context, UniversityAppriase activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public JSONObject call() throws Exception {
		// The university id comes from the activity's universityDetail, which must be set before
		// the task runs.
		return mStub.getAppraise(activity.universityDetail.getId());
	}

	@Override
	protected void onSuccess(JSONObject appraise) {
		activity.showBaseAppraise(strings(appraise.optJSONArray("base")));
		activity.showAllAppraise(strings(appraise.optJSONArray("all")));
		List<AppraiseComment> comments = new ArrayList<AppraiseComment>();
		JSONArray array = appraise.optJSONArray("comments");
		for (int i = 0; i < array.length(); i++) {
			AppraiseComment comment = new AppraiseComment();
			comment.fromJson(array.optJSONObject(i));
			comments.add(comment);
		}
		activity.showComments(comments);
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}

	/**
	 * Turns each array entry into its string form with optString, keeping the array's order.
	 */
	private static List<String> strings(JSONArray array) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
	}
}
