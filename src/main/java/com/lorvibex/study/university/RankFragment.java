/*
 * Lists the university's world ranking lines in a LoadListFragment, with the university id kept in
 * the fragment arguments. Its lines helper, which turns a JSON array into id-and-title entries, is
 * also used by the requirement and ranking screens.
 */
package com.lorvibex.study.university;

import android.os.Bundle;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The university's places in the world rankings.
 */
public class RankFragment extends LoadListFragment<BaseSearchEntity> {

	public static RankFragment newInstance(String universityId) {
		Bundle args = new Bundle();
		args.putString("universityId", universityId);
		RankFragment fragment = new RankFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected List<BaseSearchEntity> load() throws Exception {
		return lines(mStub.getUniversityRank(getArguments().getString("universityId"), 1));
	}

	@Override
	protected ListAdapter adapter(List<BaseSearchEntity> items) {
		return new RankAdapter(getActivity(), items);
	}

	/** Entries of id and title. */
	static List<BaseSearchEntity> lines(JSONArray array) {
		List<BaseSearchEntity> list = new ArrayList<BaseSearchEntity>();
		// A null array gives an empty list, so an absent key read with optJSONArray yields no rows
		// rather than an error.
		for (int i = 0; array != null && i < array.length(); i++) {
			BaseSearchEntity entity = new BaseSearchEntity();
			entity.readFromJson(array.optJSONObject(i));
			list.add(entity);
		}
		return list;
	}
}
