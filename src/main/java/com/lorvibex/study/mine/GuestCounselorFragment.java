/*
 * Lists the applicant's materials by their info text and, on a tap, opens the detail screen with
 * the material's pic value as imgUrl.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顾问: the applicant's materials (my/get_my_file); a tap shows the material's picture in
 * GuestMetialDetailActivity.
 */
public class GuestCounselorFragment extends GuestListFragment {

	private final List<JSONObject> materials = new ArrayList<JSONObject>();

	public GuestCounselorFragment() {
		this(null);
	}

	public GuestCounselorFragment(String guestId) {
		super(guestId, "my", "get_my_file");
	}

	@Override
	ListAdapter adapter(JSONArray result) throws JSONException {
		// materials is rebuilt in the same order as rows, so a tapped position finds its material;
		// clearing first keeps a second answer from appending to the first.
		materials.clear();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < result.length(); i++) {
			materials.add(result.getJSONObject(i));
			// A missing info key gives an empty row.
			rows.add(result.getJSONObject(i).optString("info"));
		}
		return new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(getActivity(), GuestMetialDetailActivity.class).putExtra("imgUrl",
				materials.get(position).optString("pic")));
	}
}
