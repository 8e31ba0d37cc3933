/*
 * Base for the tabs of an applicant's detail. The constructor stores the applicant id in the
 * fragment's arguments; once the activity exists, one request goes out with the subclass's module
 * and action and user_id set to that id. The answer's result array goes to the subclass's
 * adapter(), whose list adapter replaces the one on the list view.
 */
package com.lorvibex.study.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorvibex.study.R;
import com.lorvibex.study.network.RequestParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tab of an applicant's detail: a list loaded for the applicant (the guestId argument) with one
 * app2 call; taps go to the subclass.
 */
abstract class GuestListFragment extends SectionFragment implements AdapterView.OnItemClickListener {

	private final String module;
	private final String action;
	ListView listView;

	GuestListFragment(String guestId, String module, String action) {
		this.module = module;
		this.action = action;
		Bundle arguments = new Bundle();
		arguments.putString("guestId", guestId);
		// Kept in the arguments, not a field, and read back in onActivityCreated.
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_guest_list_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.guest_detail_list);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("action", action));
		parameters.add(new RequestParameter("user_id", getArguments().getString("guestId")));
		// Code 1 is the only one this class sends, so onAnswer does not check the code.
		sendModule(module, parameters, 1);
	}

	@Override
	void onAnswer(int code, JSONObject json) throws JSONException {
		// Needs listView from onCreateView; a result that is not an array throws before the
		// adapter changes.
		listView.setAdapter(adapter(json.getJSONArray("result")));
	}

	abstract ListAdapter adapter(JSONArray result) throws JSONException;
}
