/*
 * Each pager page holds one of these, made with its step number, and loads that step's JSON
 * choices on a background task. Steps above 0 load only after setSelectedIndex stores the index
 * picked on the page before. They then read that page's item id through the activity's pager
 * adapter and use it as the parent id, so the previous page's items must still be the list the
 * user tapped. A tapped row's screen position goes to the activity to start the icon animation.
 */
package com.lorvibex.study.strategy;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment;
import com.google.inject.Inject;
import com.lorvibex.study.R;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import roboguice.util.RoboAsyncTask;

/**
 * One step of the strategy search: 0 the countries, 1 the categories, 2 the sub-categories. A later
 * step lists the choices under the one picked at the step before it.
 */
public class StrategyItemFragment extends RoboSherlockListFragment {

	@Inject
	ServerModule mStub;

	private int step;
	/** The choice picked at the step before this one; -1 when none is. */
	private int selectedIndex = -1;
	/**
	 * Kept parallel to the adapter's rows, so itemId and onListItemClick map a position straight
	 * to its JSON object.
	 */
	private List<JSONObject> items = new ArrayList<JSONObject>();

	public static StrategyItemFragment newInstance(int step) {
		StrategyItemFragment fragment = new StrategyItemFragment();
		Bundle args = new Bundle();
		args.putInt("step", step);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		step = getArguments().getInt("step");
		setEmptyText("请先选择上一步");
		load();
	}

	/** Lists the choices under the previous step's choice at that index. */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		// Before the view exists only the index is kept; onViewCreated's load then picks it up.
		if (getView() != null) {
			load();
		}
	}

	/** The id of the choice at the index. */
	String itemId(int index) {
		return items.get(index).optString("id");
	}

	private void load() {
		final String parentId;
		if (step == 0) {
			// Step 0 asks for the top-level choices with an empty parent id and needs no earlier
			// pick.
			parentId = "";
		} else if (selectedIndex < 0) {
			// A later step with no pick yet clears its list, so the empty text asking for the
			// previous step shows.
			show(new ArrayList<JSONObject>());
			return;
		} else {
			StrategySearchActivity activity = (StrategySearchActivity) getActivity();
			parentId = ((StrategyItemFragment) activity.pagerAdapter.getFragment(step - 1)).itemId(selectedIndex);
		}
		new RoboAsyncTask<List<JSONObject>>(getActivity()) {
			@Override
			public List<JSONObject> call() throws Exception {
				JSONArray array = mStub.getStrategyItems(step, parentId);
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (int i = 0; i < array.length(); i++) {
					list.add(array.getJSONObject(i));
				}
				return list;
			}

			@Override
			protected void onSuccess(List<JSONObject> list) {
				show(list);
			}

			@Override
			protected void onException(Exception e) {
				ToastUtil.show(context, e.getMessage());
			}
		}.execute();
	}

	private void show(List<JSONObject> list) {
		items = list;
		List<String> titles = new ArrayList<String>();
		for (JSONObject item : list) {
			titles.add(item.optString("title"));
		}
		// A reply can arrive after the fragment is detached; items is still replaced, but no
		// adapter is set.
		if (isAdded()) {
			setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		((StrategySearchActivity) getActivity()).startIconAnimation(position, R.drawable.icon_selected,
				items.get(position).optString("title"), location);
	}
}
