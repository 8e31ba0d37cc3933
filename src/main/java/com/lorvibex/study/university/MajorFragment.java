package com.lorvibex.study.university;

import android.app.Activity;
import android.content.Intent;

import com.lorvibex.study.R;
import com.lorvibex.study.consult.FilterDetailFragment;
import com.lorvibex.study.consult.FilterItem;
import com.lorvibex.study.view.SelectionListFragment;

/**
 * The right pane of a university filter: choosing an entry closes the screen with it and its
 * category (typeId, typeName, smallId, smallName).
 */
public class MajorFragment extends FilterDetailFragment {

	@Override
	protected void onItemSelected(FilterItem item) {
		SelectionListFragment left = (SelectionListFragment) getFragmentManager().findFragmentById(R.id.search_left_list);
		Intent data = new Intent();
		data.putExtra("typeId", item.getParentId());
		data.putExtra("typeName", ((FilterItem) left.getListAdapter().getItem(level)).getName());
		data.putExtra("smallId", item.getId());
		data.putExtra("smallName", item.getName());
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}
}
