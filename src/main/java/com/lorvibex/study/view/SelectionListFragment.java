package com.lorvibex.study.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment;
import com.google.inject.Inject;
import com.lorvibex.study.R;
import com.lorvibex.study.consult.FilterItem;
import com.lorvibex.study.server.module.ServerModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import roboguice.util.RoboAsyncTask;

/**
 * The left pane of a filter: the categories, loaded by loadItems (by default the types of the
 * common problems). Choosing one tells the listener its sub-entries; the first is chosen once the
 * list has loaded. Subclasses load other categories.
 */
public class SelectionListFragment extends RoboSherlockListFragment {

	@Inject
	protected ServerModule mStub;

	protected Activity activity;
	protected final List<FilterItem> items = new ArrayList<FilterItem>();
	private FilterSelectListener<FilterItem> listener;
	private ArrayAdapter<FilterItem> adapter;

	public void setListener(FilterSelectListener<FilterItem> listener) {
		this.listener = listener;
	}

	/** The host; when it listens for choices it becomes the listener. */
	@SuppressWarnings("unchecked")
	public void setActivity(Activity activity) {
		this.activity = activity;
		if (activity instanceof FilterSelectListener) {
			listener = (FilterSelectListener<FilterItem>) activity;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new ArrayAdapter<FilterItem>(getActivity(), android.R.layout.simple_list_item_activated_1, items);
		setListAdapter(adapter);
		getListView().setId(R.id.selection_list);
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		new RoboAsyncTask<List<FilterItem>>(getActivity()) {
			@Override
			public List<FilterItem> call() throws Exception {
				return loadItems();
			}

			@Override
			protected void onSuccess(List<FilterItem> loaded) {
				if (isAdded()) {
					items.clear();
					items.addAll(loaded);
					adapter.notifyDataSetChanged();
					if (!items.isEmpty()) {
						select(0);
					}
				}
			}
		}.execute();
	}

	/** The categories, each with its sub-entries; runs off the main thread. */
	protected List<FilterItem> loadItems() throws Exception {
		return parseItems(mStub.getProblemTypes(), null);
	}

	/** Entries from id, name and children (the same again), each child knowing its parent's id. */
	protected static List<FilterItem> parseItems(JSONArray array, String parentId) {
		List<FilterItem> list = new ArrayList<FilterItem>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			FilterItem item = new FilterItem(json.optString("id", ""), json.optString("name", ""));
			item.setParentId(parentId);
			item.getChildren().addAll(parseItems(json.optJSONArray("children"), item.getId()));
			list.add(item);
		}
		return list;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		select(position);
	}

	protected void select(int position) {
		getListView().setItemChecked(position, true);
		if (listener != null) {
			listener.onFilterSelected(items.get(position).getChildren(), position);
		}
	}
}
