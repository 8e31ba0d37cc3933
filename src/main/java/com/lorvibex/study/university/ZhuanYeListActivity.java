/*
 * Reuses the two-pane search screen for majors, with a category fragment on the left and a major
 * list on the right. The action bar has a filter title, no left icon and a cancel text button.
 */
package com.lorvibex.study.university;

import com.actionbarsherlock.app.ActionBar;
import com.lorvibex.study.R;
import com.lorvibex.study.consult.SearchProblemActivity;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;

@ContentView(R.layout.search_activity)
public class ZhuanYeListActivity extends SearchProblemActivity {
	
	@Override
	protected void initFragments() {
		leftList = new MajorCategoryFragment();
		// Only the left fragment gets a reference to this activity; the right one is added without
		// it.
		leftList.setActivity(this);
		getSupportFragmentManager().beginTransaction().replace(R.id.search_left_list, leftList).commit();
    	
    	rightList = new MajorListFragment();
    	getSupportFragmentManager().beginTransaction().replace(R.id.search_right_list, rightList).commit();
	}
	
	@Override
	protected void initActionBar() {
		final ActionBar bar = getSupportActionBar();
		String title;
		title = "筛选";
		
		ActionBarHelper.setup(this, bar, null, title, "取消");
	}
}
