/*
 * Keeps seven filter strings in the fragment arguments and loads the matching universities with
 * them each time the view is made. It shows them in two-line rows and opens
 * UniversityDetailActivity for a tapped one.
 */
package com.lorvibex.study.university;

import android.os.Bundle;
import android.widget.ListAdapter;

import java.util.List;

/**
 * The universities matching the filters (country, state, major type, major, rating, degree and a
 * part of the name); "" matches everything. A tapped one opens.
 */
public class UniversityListFragment extends LoadListFragment<UniversityEntity> {

	/**
	 * Argument keys, in the same order as the values array in newInstance and as the
	 * getUniversities parameters; both arrays are walked by the same index.
	 */
	private static final String[] KEYS = { "ctId", "stateId", "programId", "majorId", "grade", "degree", "title" };

	public static UniversityListFragment newInstance(String ctId, String stateId, String programId, String majorId,
			String grade, String degree, String title) {
		String[] values = { ctId, stateId, programId, majorId, grade, degree, title };
		Bundle args = new Bundle();
		for (int i = 0; i < KEYS.length; i++) {
			// Each key gets the value at its index: newInstance("3", "", "", "", "", "", "")
			// stores "3" under "ctId" and "" under the rest.
			args.putString(KEYS[i], values[i]);
		}
		UniversityListFragment fragment = new UniversityListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected List<UniversityEntity> load() throws Exception {
		Bundle args = getArguments();
		return UniversityEntity.list(mStub.getUniversities(args.getString("ctId"), args.getString("stateId"),
				args.getString("programId"), args.getString("majorId"), args.getString("grade"),
				args.getString("degree"), args.getString("title")));
	}

	@Override
	protected ListAdapter adapter(List<UniversityEntity> items) {
		return new UniversityListAdapter(getActivity(), items);
	}

	@Override
	protected void open(UniversityEntity item) {
		startActivity(UniversityDetailActivity.createIntent(getActivity(), item.getId()));
	}
}
