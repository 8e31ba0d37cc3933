/*
 * Shows a list of assessment records fetched with the record_list action, and opens a record's
 * result on tap. createView inflates the layout and wires the list to an adapter over the shared
 * records list. Each onResume sends the request, with the subclass adding its own parameters, and
 * onResult replaces the list with the answer. createView must have run before onResult, since
 * onResult notifies the adapter that createView made.
 */
package com.lorvibex.study.assessment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvibex.study.R;
import com.lorvibex.study.network.RequestParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of assessment records (record_list); a tap shows a record's result again. The subclass
 * says whose records (the user's, or everybody's).
 */
abstract class RecordListFragment extends AssessFragment implements AdapterView.OnItemClickListener {

	/**
	 * The adapter and the click handler share this list, so a position in the list view indexes
	 * straight into it.
	 */
	final List<JSONObject> records = new ArrayList<JSONObject>();
	private HallRecordAdapter adapter;

	View createView(LayoutInflater inflater, ViewGroup container, int layout) {
		View view = inflater.inflate(layout, container, false);
		ListView listView = (ListView) view.findViewById(R.id.record_list);
		adapter = new HallRecordAdapter(getActivity(), records);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("action", "record_list"));
		addParameters(parameters);
		// Sending on every resume refreshes the list when the user comes back to this screen.
		send(parameters, 1);
	}

	abstract void addParameters(List<RequestParameter> parameters);

	@Override
	void onResult(int code, JSONArray result) throws JSONException {
		// Clearing first makes each answer replace the list rather than add to it; an empty array
		// leaves the list empty.
		records.clear();
		for (int i = 0; i < result.length(); i++) {
			records.add(result.getJSONObject(i));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject record = records.get(position);
		Intent intent = new Intent(getActivity(), AssessLoadActivity.class);
		// optString returns an empty string rather than throwing when a field is missing.
		intent.putExtra("rc_id", record.optString("rc_id"));
		intent.putExtra("title", record.optString("title"));
		intent.putExtra("majorName", record.optString("major"));
		startActivity(intent);
	}
}
