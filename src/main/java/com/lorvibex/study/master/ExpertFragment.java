/*
 * Lists counsellors filtered by the country, city and apply type last passed to applySearch. A
 * tapped counsellor opens BaseDetailActivity by id. The static experts parser is shared with
 * CounselorListFragment.
 */
package com.lorvibex.study.master;

import android.widget.ListAdapter;

import com.lorvibex.study.university.LoadListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The experts (counsellors) tab: those of the chosen country, city and apply type.
 */
public class ExpertFragment extends LoadListFragment<ExpterEntity> implements SearchableFragment {

	private String country;
	private String city;
	private String applyType;

	@Override
	public void applySearch(int page, String country, String city, String applyType) {
		this.country = country;
		this.city = city;
		this.applyType = applyType;
		// Before the view exists the filters are only stored, so the next load uses them.
		if (getView() != null) reload();
	}

	@Override
	protected List<ExpterEntity> load() throws Exception {
		// Until applySearch runs, all three filters are null. The fourth slot, education, is
		// always null on this tab.
		return experts(mStub.getExperts(country, city, applyType, null));
	}

	@Override
	protected ListAdapter adapter(List<ExpterEntity> items) {
		return new ExpertAdapter(getActivity(), items);
	}

	@Override
	protected void open(ExpterEntity item) {
		// Opens by id only; the detail screen does its own loading.
		startActivity(BaseDetailActivity.createIntent(getActivity(), item.getId()));
	}

	/**
	 * Makes one ExpterEntity per array element, in order; an empty array gives an empty list.
	 */
	static List<ExpterEntity> experts(JSONArray array) {
		List<ExpterEntity> list = new ArrayList<ExpterEntity>();
		for (int i = 0; i < array.length(); i++) {
			list.add(new ExpterEntity().fromJson(array.optJSONObject(i)));
		}
		return list;
	}
}
