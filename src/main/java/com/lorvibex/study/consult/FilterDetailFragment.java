/*
 * Right-hand list of a two-pane filter. setItems replaces the entries, and a tap hands the entry
 * to onItemSelected, which by default returns its parent id, id and name as the activity's result
 * and closes the activity. setItems may run before the adapter exists, because it fills the same
 * list the adapter is later built over.
 */
package com.lorvibex.study.consult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment;
import com.lorvibex.study.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The right pane of a filter: the sub-entries of the category chosen on the left. Choosing one
 * closes the screen with it as the result (typeId, smallId, smallName); subclasses do otherwise.
 */
public class FilterDetailFragment extends RoboSherlockListFragment {

	protected final List<FilterItem> items = new ArrayList<FilterItem>();
	protected int level;
	private ArrayAdapter<FilterItem> adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter wraps items itself, so entries set earlier by setItems show as soon as it is
		// attached.
		adapter = new ArrayAdapter<FilterItem>(getActivity(), android.R.layout.simple_list_item_1, items);
		setListAdapter(adapter);
		getListView().setId(R.id.filter_detail_list);
	}

	public void setItems(List<FilterItem> items, int level) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		this.level = level;
		// The adapter is null until onActivityCreated; entries set before then appear when it is
		// built.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		onItemSelected(items.get(position));
	}

	protected void onItemSelected(FilterItem item) {
		Intent data = new Intent();
		data.putExtra("typeId", item.getParentId());
		data.putExtra("smallId", item.getId());
		data.putExtra("smallName", item.getName());
		// The result is set before finish so that the calling screen receives it.
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}
}
