/*
 * Lists success cases filtered by the country and education level last passed to applySearch.
 * LoadListFragment calls load, adapter and open in turn, and a tapped case opens
 * ExpertSuccessCaseDetailActivity with the whole entity.
 */
package com.lorvibex.study.master;

import android.widget.ListAdapter;

import com.lorvibex.study.university.LoadListFragment;
import com.lorvibex.study.university.SuccessCaseAdapter;
import com.lorvibex.study.university.SuccessCaseEntity;

import java.util.List;

/**
 * The success cases tab: those of the chosen country and education level.
 */
public class CaseFragment extends LoadListFragment<SuccessCaseEntity> implements SearchableFragment {

	private String country;
	private String education;

	@Override
	public void applySearch(int page, String country, String city, String applyType) {
		// Only country and the apply-type argument are kept; the apply type is stored as the
		// education filter, and page and city are ignored.
		this.country = country;
		this.education = applyType;
		// Before the view exists the filters are only stored, so the next load picks them up.
		if (getView() != null) reload();
	}

	@Override
	protected List<SuccessCaseEntity> load() throws Exception {
		// Until applySearch runs, both filters are null and go to getCases as null; the third
		// argument is always null.
		return SuccessCaseEntity.list(mStub.getCases(country, education, null));
	}

	@Override
	protected ListAdapter adapter(List<SuccessCaseEntity> items) {
		return new SuccessCaseAdapter(getActivity(), items);
	}

	@Override
	protected void open(SuccessCaseEntity item) {
		startActivity(ExpertSuccessCaseDetailActivity.createIntent(getActivity(), item));
	}
}
