package com.lorvibex.study.mine;

import android.view.View;
import android.widget.AdapterView;

import com.lorvibex.study.network.RequestParameter;

/**
 * A tap on a category chooses it for the edited item and loads its entries into the right-hand
 * list: a competition category's subjects, or a research direction's majors.
 */
class LiandongFirstItemClickListener implements AdapterView.OnItemClickListener {

	private final ListLiandongActivity activity;

	LiandongFirstItemClickListener(ListLiandongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClassItem category = activity.categories.get(position);
		activity.categoryAdapter.setSelectedPosition(position);
		activity.params.clear();
		if (activity.requestCode == 1000) {
			activity.competitionItem.catId = category.id;
			activity.competitionItem.catTitle = category.title;
			activity.params.add(new RequestParameter("cat_id", category.id));
			activity.sendApplyRequest("getAcademic", activity.params, 10);
		} else if (activity.requestCode == 4000) {
			activity.researchItem.programId = category.id;
			activity.researchItem.programTitle = category.title;
			activity.params.add(new RequestParameter("program_id", category.id));
			activity.sendDiyRequest("getMajor", activity.params, 20);
		}
	}
}
