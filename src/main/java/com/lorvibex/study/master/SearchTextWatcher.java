/*
 * Runs an expert search each time the watched text changes and refills the activity's shared
 * results list, which its adapter shows. Blank input only empties that list. Other input is
 * trimmed and sent through the activity's stub on a background task, and a successful answer
 * replaces the list.
 */
package com.lorvibex.study.master;

import android.text.Editable;
import android.text.TextWatcher;

import org.json.JSONArray;

import roboguice.util.RoboAsyncTask;

/**
 * Looks the typed name up and lists the experts found.
 */
class SearchTextWatcher implements TextWatcher {

	private final ExpertSearchActivity activity;

	SearchTextWatcher(ExpertSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming makes input of spaces only count as empty, and "  Li " is sent as "Li".
		final String name = s.toString().trim();
		if (name.length() == 0) {
			activity.results.clear();
			activity.resultAdapter.notifyDataSetChanged();
			return;
		}
		new RoboAsyncTask<JSONArray>(activity) {
			@Override
			public JSONArray call() throws Exception {
				return activity.mStub.searchExperts(name);
			}

			@Override
			protected void onSuccess(JSONArray array) {
				activity.results.clear();
				for (int i = 0; i < array.length(); i++) {
					activity.results.add(new ExpertSearchResult().fromJson(array.optJSONObject(i)));
				}
				activity.resultAdapter.notifyDataSetChanged();
			}
		}.execute();
	}
}
