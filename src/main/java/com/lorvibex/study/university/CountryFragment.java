package com.lorvibex.study.university;

import com.lorvibex.study.consult.FilterItem;
import com.lorvibex.study.view.SelectionListFragment;

import java.util.List;

/**
 * The left pane of the country filter: the countries, each with its states.
 */
public class CountryFragment extends SelectionListFragment {

	@Override
	protected List<FilterItem> loadItems() throws Exception {
		return parseItems(mStub.getCountries(), null);
	}
}
