package com.lorvibex.study.university;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment;
import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import java.util.List;

import roboguice.util.RoboAsyncTask;

/**
 * A list loaded from the server each time its view is made; a tapped item is opened.
 */
public abstract class LoadListFragment<T> extends RoboSherlockListFragment {

	@Inject
	protected ServerModule mStub;
	protected List<T> items;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		reload();
	}

	/** Loads the list anew (a search chose other filters while it is shown). */
	protected void reload() {
		new RoboAsyncTask<List<T>>(getActivity()) {
			@Override
			public List<T> call() throws Exception {
				return load();
			}

			@Override
			protected void onSuccess(List<T> loaded) {
				if (isAdded()) {
					items = loaded;
					setListAdapter(adapter(loaded));
				}
			}

			@Override
			protected void onException(Exception e) {
				ToastUtil.show(context, e.getMessage());
			}
		}.execute();
	}

	/** Runs off the main thread. */
	protected abstract List<T> load() throws Exception;

	protected abstract ListAdapter adapter(List<T> items);

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		open(items.get(position));
	}

	protected void open(T item) {
	}
}
