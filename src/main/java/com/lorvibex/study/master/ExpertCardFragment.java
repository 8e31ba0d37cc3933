/*
 * Fetches one card object for the id argument and turns it into six fixed lines, each a label
 * followed by a field. The lines are shown as plain one-line rows, and no tap action is defined
 * here.
 */
package com.lorvibex.study.master;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.lorvibex.study.university.LoadListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The business card of an expert or officer, one line per entry.
 */
public class ExpertCardFragment extends LoadListFragment<String> {

	public static ExpertCardFragment newInstance(String id) {
		Bundle args = new Bundle();
		args.putString("id", id);
		ExpertCardFragment fragment = new ExpertCardFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected List<String> load() throws Exception {
		// There is one network call per load; each field below is read from this single object.
		JSONObject card = mStub.getCard(getArguments().getString("id"));
		List<String> lines = new ArrayList<String>();
		// optString returns an empty string for a missing key, so all six lines always appear,
		// some with nothing after the label. The order of the adds is the display order.
		lines.add("姓名：" + card.optString("realname"));
		lines.add("职位：" + card.optString("short_title"));
		lines.add("电话：" + card.optString("office_phone"));
		lines.add("手机：" + card.optString("telphone"));
		lines.add("邮箱：" + card.optString("email"));
		lines.add("地址：" + card.optString("address"));
		return lines;
	}

	@Override
	protected ListAdapter adapter(List<String> items) {
		// A plain ArrayAdapter shows each String as the whole text of its row.
		return new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);
	}
}
