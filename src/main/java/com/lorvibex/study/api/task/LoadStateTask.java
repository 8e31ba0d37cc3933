/*
 * Fetches an item's favourite state off the main thread and hands four of its reply fields to the
 * callback on the main thread. A failure passes only the exception message.
 */
package com.lorvibex.study.api.task;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.server.module.ServerModule;

import org.json.JSONObject;

import roboguice.util.RoboAsyncTask;

/**
 * Asks whether the item is one of the user's favourites (types as in CollectTask).
 */
public class LoadStateTask extends RoboAsyncTask<JSONObject> {

	@Inject
	ServerModule mStub;
	private final String id;
	private final String token;
	private final int type;
	private final DetailCallback callback;

	public LoadStateTask(Context context, String id, String token, int type, DetailCallback callback) {
		super(context);
		this.id = id;
		this.token = token;
		this.type = type;
		this.callback = callback;
	}

	@Override
	public JSONObject call() throws Exception {
		// The user id is read at run time from the saved user info.
		return mStub.loadCollectState(AppUserInfo.load(context).getUserId(), token, id, type);
	}

	@Override
	protected void onSuccess(JSONObject state) {
		// Missing keys fall back instead of failing: optString gives "" and optInt gives 0. So a
		// reply of only {"favor_state":1} yields success("", 0, 1, 0), and a reply without
		// favor_state reads as not a favourite.
		callback.success(state.optString("id"), state.optInt("state"), state.optInt("favor_state"),
				state.optInt("sign_state"));
	}

	@Override
	protected void onException(Exception e) {
		callback.fail(e.getMessage());
	}
}
