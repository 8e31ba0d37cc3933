package com.lorvibex.study.consult;

import android.content.Context;

import org.json.JSONObject;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the consult home's figures (questions, common problems, experts) and whether the user's
 * last question has an answer; then the hall is
 * loaded.
 */
class LoadStatusTask extends RoboAsyncTask<JSONObject> {

	private final ConsultHomeActivity activity;

	LoadStatusTask(Context context, ConsultHomeActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public JSONObject call() throws Exception {
		return activity.mStub.getAskStatus(activity.userInfo == null ? "" : activity.userInfo.getUserId());
	}

	@Override
	protected void onSuccess(JSONObject status) {
		activity.askNumText.setText(status.optString("ask_num", "0"));
		activity.commonNumText.setText(status.optString("common_num", "0"));
		activity.expertNumText.setText(status.optString("expert_num", "0"));
		activity.askStatusText.setText(status.optInt("status") == 1 ? "问题已解决" : "问题待解决");
	}

	@Override
	protected void onFinally() {
		activity.handler.sendEmptyMessage(HallHandler.REFRESH);
	}
}
