/*
 * Reuses SearchProblemActivity's two-pane search screen. CountryFragment fills the left pane and
 * MajorFragment fills the right, under a filter bar with a cancel button.
 */
package com.lorvibex.study.university;

import com.lorvibex.study.R;
import com.lorvibex.study.consult.SearchProblemActivity;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;

@ContentView(R.layout.search_activity)
public class CountryListActivity extends SearchProblemActivity {

	@Override
	protected void initFragments() {
		leftList = new CountryFragment();
		// The left list is given this activity before it is committed. The right list is not given
		// one.
		leftList.setActivity(this);
		getSupportFragmentManager().beginTransaction().replace(R.id.search_left_list, leftList).commit();

		rightList = new MajorFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.search_right_list, rightList).commit();
	}

	@Override
	protected void initActionBar() {
		// A null left drawable is passed, so the left of the bar shows no back icon, and the right
		// shows the cancel text.
		ActionBarHelper.setup(this, getSupportActionBar(), null, "筛选", "取消");
	}

}
