/*
 * Watches the search field and, after each edit, queries universities by the trimmed text off the
 * main thread. It then shows them in the activity's resultList with a click listener that opens
 * the detail screen. Each edit starts its own request.
 */
package com.lorvibex.study.university;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import roboguice.util.RoboAsyncTask;

/**
 * Lists the universities whose name holds the typed text; a tapped one opens.
 */
class SearchTextWatcher implements TextWatcher {

	private final SearchUniversityActivity activity;

	SearchTextWatcher(SearchUniversityActivity activity) {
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
		final String title = s.toString().trim();
		// Blank or whitespace-only input clears the list and sends no request.
		if (title.length() == 0) {
			activity.resultList.setAdapter(null);
			return;
		}
		new RoboAsyncTask<List<UniversityEntity>>(activity) {
			@Override
			public List<UniversityEntity> call() throws Exception {
				// Every filter but the name is "", so only the title narrows the search.
				return UniversityEntity.list(activity.mStub.getUniversities("", "", "", "", "", "", title));
			}

			@Override
			protected void onSuccess(final List<UniversityEntity> universities) {
				activity.resultList.setAdapter(new UniversityListAdapter(activity, universities));
				activity.resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Indexes the list from this response, which is the one this adapter
						// shows.
						activity.startActivity(UniversityDetailActivity.createIntent(activity, universities.get(position).getId()));
					}
				});
			}
		}.execute();
	}
}
