/*
 * Lists the requirement lines of a university read from the fragment arguments, and opens
 * MajorDetailActivity for a tapped line. SearchRequirementFragment reuses it with an application
 * item set, whose id is sent with the request.
 */
package com.lorvibex.study.university;

import android.os.Bundle;
import android.widget.ListAdapter;

import java.util.List;

/**
 * The university's bachelor majors with their entry requirements; a tapped one opens in full.
 */
public class RequirementFragment extends LoadListFragment<BaseSearchEntity> {

	public static RequirementFragment newInstance(UniversityDetailEntity detail) {
		return withArguments(new RequirementFragment(), detail, null);
	}

	/**
	 * Generic, so each subclass factory gets its own type back; the item may be null, as in
	 * newInstance.
	 */
	static <F extends RequirementFragment> F withArguments(F fragment, UniversityDetailEntity detail,
			BaseSearchEntity item) {
		Bundle args = new Bundle();
		args.putSerializable("detail", detail);
		args.putSerializable("item", item);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected List<BaseSearchEntity> load() throws Exception {
		BaseSearchEntity item = (BaseSearchEntity) getArguments().getSerializable("item");
		// Without an item, "" is sent as its id.
		return RankFragment.lines(mStub.getRequirements(detail().getId(), item == null ? "" : item.getId()));
	}

	@Override
	protected ListAdapter adapter(List<BaseSearchEntity> items) {
		return new BaseSearchAdapter(getActivity(), items);
	}

	@Override
	protected void open(BaseSearchEntity item) {
		// Passes the university id together with the tapped line's id and title.
		startActivity(MajorDetailActivity.newIntent(getActivity(), detail().getId(), item.getId(), item.getTitle()));
	}

	private UniversityDetailEntity detail() {
		return (UniversityDetailEntity) getArguments().getSerializable("detail");
	}
}
