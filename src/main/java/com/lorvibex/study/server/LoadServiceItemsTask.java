/*
 * Fetches the choices of one service filter off the main thread and hands them to a callback. call
 * turns each element of the server's JSON array into a ServiceSearchItem, keeping array order.
 * RoboAsyncTask then reports back on the main thread, through onSuccess to onLoaded or through
 * onException to onFailed.
 */
package com.lorvibex.study.server;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the choices of one service filter: 11 countries, 12 degrees, 13 service types.
 */
class LoadServiceItemsTask extends RoboAsyncTask<List<ServiceSearchItem>> {

	@Inject
	ServerModule mStub;

	private final int type;
	private final ItemSelectCallback callback;

	LoadServiceItemsTask(Context context, int type, ItemSelectCallback callback) {
		super(context);
		this.type = type;
		this.callback = callback;
	}

	@Override
	public List<ServiceSearchItem> call() throws Exception {
		// A failed request or a malformed element throws out of call, which ends in onException
		// rather than in a partial list.
		JSONArray array = mStub.getServiceItems(type);
		List<ServiceSearchItem> items = new ArrayList<ServiceSearchItem>();
		for (int i = 0; i < array.length(); i++) {
			items.add(new ServiceSearchItem(array.getJSONObject(i)));
		}
		return items;
	}

	@Override
	protected void onSuccess(List<ServiceSearchItem> items) {
		callback.onLoaded(items);
	}

	@Override
	protected void onException(Exception e) {
		callback.onFailed(e.getMessage());
	}
}
