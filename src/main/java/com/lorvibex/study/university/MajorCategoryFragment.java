package com.lorvibex.study.university;

import com.lorvibex.study.consult.FilterItem;
import com.lorvibex.study.view.SelectionListFragment;

import java.util.List;

/**
 * The left pane of the major filter: the major categories, each with its majors.
 */
public class MajorCategoryFragment extends SelectionListFragment {

	@Override
	protected List<FilterItem> loadItems() throws Exception {
		return parseItems(mStub.getMajorCategories(), null);
	}
}
