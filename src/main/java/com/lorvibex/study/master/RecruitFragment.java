/*
 * Lists officers filtered by the country and apply type from applySearch, and by an optional
 * uni_id argument. Parsing is done by the static recruits helper, which SearchTask reuses. A
 * tapped officer opens BaseRecruitDetailActivity with the whole entity.
 */
package com.lorvibex.study.master;

import android.widget.ListAdapter;

import com.lorvibex.study.university.LoadListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The admission officers tab: those of the chosen country and apply type (and of the university
 * in the "uni_id" extra that MasterActivity hands on).
 */
public class RecruitFragment extends LoadListFragment<RecruitEntity> implements SearchableFragment {

	private String country;
	private String applyType;

	/**
	 * Page and city are ignored on this tab.
	 */
	@Override
	public void applySearch(int page, String country, String city, String applyType) {
		this.country = country;
		this.applyType = applyType;
		// Before the view exists the filters are only stored, so the next load uses them.
		if (getView() != null) reload();
	}

	@Override
	protected List<RecruitEntity> load() throws Exception {
		// With no arguments bundle the university filter is null. The second slot is always null
		// here.
		return recruits(mStub.getRecruits(country, null, getArguments() == null ? null : getArguments().getString("uni_id"), applyType));
	}

	@Override
	protected ListAdapter adapter(List<RecruitEntity> items) {
		return new RecruitAdapter(getActivity(), getActivity(), items);
	}

	@Override
	protected void open(RecruitEntity item) {
		// The whole entity is handed to the detail screen, not just an id.
		startActivity(BaseRecruitDetailActivity.createIntent(getActivity(), item));
	}

	/**
	 * Makes one RecruitEntity per array element, in order; an empty array gives an empty list.
	 */
	static List<RecruitEntity> recruits(JSONArray array) {
		List<RecruitEntity> list = new ArrayList<RecruitEntity>();
		for (int i = 0; i < array.length(); i++) {
			list.add(new RecruitEntity().fromJson(array.optJSONObject(i)));
		}
		return list;
	}
}
