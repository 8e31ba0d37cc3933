/*
 * Lists the admission officers an applicant follows and opens an officer's detail screen on a tap.
 * Officers reuse ExpterEntity and ExpertAdapter, the same display as counsellors.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.lorvibex.study.master.ExpertAdapter;
import com.lorvibex.study.master.ExpterEntity;
import com.lorvibex.study.master.RecruitDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招生官: the admission officers the applicant follows (guwen/get_my_like_officer); a tap opens
 * one.
 */
public class GuestRecruitFragment extends GuestListFragment {

	public GuestRecruitFragment() {
		this(null);
	}

	public GuestRecruitFragment(String guestId) {
		super(guestId, "guwen", "get_my_like_officer");
	}

	@Override
	ListAdapter adapter(JSONArray result) throws JSONException {
		List<ExpterEntity> officers = new ArrayList<ExpterEntity>();
		for (int i = 0; i < result.length(); i++) {
			JSONObject json = result.getJSONObject(i);
			ExpterEntity officer = new ExpterEntity();
			// Key mapping: officer_id to id, realname to name, title to background, country to
			// country; missing keys become empty strings.
			officer.setId(json.optString("officer_id"));
			officer.setName(json.optString("realname"));
			officer.setBackground(json.optString("title"));
			officer.setCountry(json.optString("country"));
			officers.add(officer);
		}
		return new ExpertAdapter(getActivity(), officers);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExpterEntity officer = (ExpterEntity) parent.getItemAtPosition(position);
		// The id goes as the officer_id extra to RecruitDetailActivity, not to the counsellor
		// detail screen.
		startActivity(new Intent(getActivity(), RecruitDetailActivity.class).putExtra("officer_id", officer.getId()));
	}
}
