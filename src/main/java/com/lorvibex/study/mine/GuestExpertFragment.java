/*
 * Lists the counsellors an applicant follows and opens a counsellor's detail screen on a tap. Each
 * JSON entry becomes an ExpterEntity shown through ExpertAdapter.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.lorvibex.study.master.ExpertAdapter;
import com.lorvibex.study.master.ExpterDetailActivity;
import com.lorvibex.study.master.ExpterEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家: the counsellors the applicant follows (guwen/get_my_like_guwen); a tap opens one.
 */
public class GuestExpertFragment extends GuestListFragment {

	public GuestExpertFragment() {
		this(null);
	}

	/**
	 * Package-private; code outside the package goes through newInstance or the no-argument
	 * constructor, which passes a null guestId.
	 */
	GuestExpertFragment(String guestId) {
		super(guestId, "guwen", "get_my_like_guwen");
	}

	public static GuestExpertFragment newInstance(String guestId) {
		return new GuestExpertFragment(guestId);
	}

	@Override
	ListAdapter adapter(JSONArray result) throws JSONException {
		List<ExpterEntity> experts = new ArrayList<ExpterEntity>();
		for (int i = 0; i < result.length(); i++) {
			JSONObject json = result.getJSONObject(i);
			ExpterEntity expert = new ExpterEntity();
			// Key mapping: counselor_id to id, realname to name, ability to background, country to
			// country; a missing key gives an empty string.
			expert.setId(json.optString("counselor_id"));
			expert.setName(json.optString("realname"));
			expert.setBackground(json.optString("ability"));
			expert.setCountry(json.optString("country"));
			experts.add(expert);
		}
		return new ExpertAdapter(getActivity(), experts);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the ExpertAdapter that adapter() built over these ExpterEntity
		// objects.
		ExpterEntity expert = (ExpterEntity) parent.getItemAtPosition(position);
		startActivity(new Intent(getActivity(), ExpterDetailActivity.class).putExtra("counselor_id", expert.getId()));
	}
}
