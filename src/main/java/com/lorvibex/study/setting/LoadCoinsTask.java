/*
 * Fetches the user's coin data off the main thread. Back on the main thread it writes the balance
 * into the screen, keeps the account id and the full record list on the activity, and asks the
 * activity to redraw its list. The records helper is shared with the recharge task.
 */
package com.lorvibex.study.setting;

import android.content.Context;

import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the balance, the coin account and every coin record of the user.
 */
class LoadCoinsTask extends RoboAsyncTask<JSONObject> {

	private final CoinRecordActivity activity;
	private final String userId;

	LoadCoinsTask(Context context, CoinRecordActivity activity, String userId) {
		super(context);
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public JSONObject call() throws Exception {
		return activity.mStub.getCoins(userId);
	}

	@Override
	protected void onSuccess(JSONObject coins) {
		activity.coinAmount.setText(coins.optString("money"));
		activity.accountId = coins.optString("account_id");
		// Both fields are set before refreshList, so the redraw sees the new data.
		activity.allRecords = records(coins.optJSONArray("records"));
		activity.refreshList();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}

	static List<CoinRecord> records(JSONArray array) {
		List<CoinRecord> records = new ArrayList<CoinRecord>();
		// A missing records array gives an empty list instead of a failure.
		for (int i = 0; array != null && i < array.length(); i++) {
			records.add(new CoinRecord(array.optJSONObject(i)));
		}
		return records;
	}
}
