/*
 * Fetches common problems off the main thread and turns each JSON row into an item of one
 * ProblemData container. With no type given, the result becomes the activity's problemData and the
 * problem fragment is shown; with a type, it goes to the activity's showProblems instead.
 */
package com.lorvibex.study.consult;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import roboguice.util.RoboAsyncTask;

/**
 * Loads common problems (id, question, answer) of the screen's university: at first all of them,
 * then shown in a ProblemFragment; for a chosen type and sub-type, shown in its place.
 */
class LoadProblemsTask extends RoboAsyncTask<ProblemData> {

	private final CommonProblemActivity activity;
	private final String uniId;
	private final String typeId;
	private final String smallId;

	LoadProblemsTask(Context context, CommonProblemActivity activity) {
		// The first load takes the university from the "uniId" intent extra, and its null type
		// takes the fragment branch in onSuccess.
		this(context, activity, activity.getIntent().getStringExtra("uniId"), null, null);
	}

	LoadProblemsTask(Context context, CommonProblemActivity activity, String uniId, String typeId, String smallId) {
		super(context);
		this.activity = activity;
		this.uniId = uniId;
		this.typeId = typeId;
		this.smallId = smallId;
	}

	@Override
	public ProblemData call() throws Exception {
		// Null ids are sent to the server as empty strings.
		JSONArray array = activity.mStub.getCommonProblems(uniId == null ? "" : uniId, typeId == null ? "" : typeId,
				smallId == null ? "" : smallId);
		ProblemData problems = new ProblemData();
		// A row missing id, question or answer gets "" for it, and an empty array gives a
		// container with no items.
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			ProblemData problem = new ProblemData();
			problem.setId(json.optString("id", ""));
			problem.setQuestion(json.optString("question", ""));
			problem.setAnswer(json.optString("answer", ""));
			problems.getItems().add(problem);
		}
		return problems;
	}

	@Override
	protected void onSuccess(ProblemData problems) {
		// Only typeId picks the branch; smallId plays no part here.
		if (typeId == null) {
			activity.problemData = problems;
			activity.showProblemFragment();
		} else {
			activity.showProblems(problems);
		}
	}
}
