/*
 * Fetches the user's recharge records in the background and turns them into CoinRecord objects
 * with LoadCoinsTask.records. It stores them on the activity and has the activity refresh its
 * list. A failure shows its message as a toast.
 */
package com.lorvibex.study.setting;

import android.content.Context;

import com.lorvibex.study.util.ToastUtil;

import org.json.JSONArray;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the user's recharge records.
 */
class LoadRechargeRecordsTask extends RoboAsyncTask<JSONArray> {

	private final CoinRecordActivity activity;
	private final String userId;

	LoadRechargeRecordsTask(Context context, CoinRecordActivity activity, String userId) {
		super(context);
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public JSONArray call() throws Exception {
		return activity.mStub.getRechargeRecords(userId);
	}

	@Override
	protected void onSuccess(JSONArray records) {
		activity.rechargeRecords = LoadCoinsTask.records(records);
		activity.refreshList();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
