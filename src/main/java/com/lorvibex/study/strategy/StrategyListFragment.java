/*
 * Takes the three filter ids as arguments and loads the matching strategies once, when the view is
 * made. The JSON objects are kept in the same order as the list rows, so a tap can open that
 * strategy's title, info and url in the share web screen. A load failure toasts the message and
 * sets an empty adapter, so the empty text shows in place of the loading indicator.
 */
package com.lorvibex.study.strategy;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment;
import com.google.inject.Inject;
import com.lorvibex.study.html5.ShareWebActivity;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import roboguice.util.RoboAsyncTask;

/**
 * The strategies of a country, category and sub-category, where given; a tap opens the strategy's
 * page, which can be shared.
 */
public class StrategyListFragment extends RoboSherlockListFragment {

	@Inject
	ServerModule mStub;

	private List<JSONObject> strategies = new ArrayList<JSONObject>();

	/**
	 * The ids go into the arguments bundle, so they survive the fragment being recreated.
	 */
	public static StrategyListFragment newInstance(Context context, String ctId, String catId, String smallId) {
		StrategyListFragment fragment = new StrategyListFragment();
		Bundle args = new Bundle();
		args.putString("ct_id", ctId);
		args.putString("cat_id", catId);
		args.putString("small_id", smallId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setEmptyText("暂无攻略");
		final Bundle args = getArguments();
		new RoboAsyncTask<JSONArray>(getActivity()) {
			@Override
			public JSONArray call() throws Exception {
				return mStub.getStrategies(args.getString("ct_id"), args.getString("cat_id"), args.getString("small_id"));
			}

			@Override
			protected void onSuccess(JSONArray array) {
				List<String> titles = new ArrayList<String>();
				for (int i = 0; i < array.length(); i++) {
					strategies.add(array.optJSONObject(i));
					titles.add(array.optJSONObject(i).optString("title"));
				}
				if (isAdded()) {
					setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
				}
			}

			@Override
			protected void onException(Exception e) {
				ToastUtil.show(context, e.getMessage());
				if (isAdded()) {
					setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1));
				}
			}
		}.execute();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// position indexes strategies directly, because rows and strategies were filled in the
		// same order in onSuccess.
		JSONObject strategy = strategies.get(position);
		startActivity(ShareWebActivity.buildIntent(getActivity(), strategy.optString("title"), strategy.optString("info"),
				strategy.optString("url")));
	}
}
