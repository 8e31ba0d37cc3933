/*
 * Two-pane filter screen. The selection list on the left reports a chosen set of filter items and
 * a level to this activity, which passes them on to the detail list on the right. The right
 * action-bar button closes the screen.
 */
package com.lorvibex.study.consult;

import android.os.Bundle;
import android.view.View;

import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.view.FilterSelectListener;
import com.lorvibex.study.view.SelectionListFragment;

import java.util.List;

import roboguice.inject.ContentView;

@ContentView(R.layout.search_activity)
public class SearchProblemActivity extends BaseActivity2 implements FilterSelectListener<FilterItem> {
    protected SelectionListFragment leftList;
    protected FilterDetailFragment rightList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initFragments();
    }

    protected void initFragments() {
        leftList = new SelectionListFragment();
        // The left list reports to this activity, and onFilterSelected forwards to rightList; both
        // lists are created here during onCreate.
        leftList.setListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.search_left_list, leftList).commit();

        rightList = new FilterDetailFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.search_right_list, rightList).commit();
    }

    protected void initActionBar() {
        // No left icon is given, and the right side gets text rather than a drawable.
        ActionBarHelper.setup(this, getSupportActionBar(), null, "筛选", "取消");
    }

    @Override
    public void onFilterSelected(List<FilterItem> entity, int level) {
        // Forwards the items and level unchanged.
        rightList.setItems(entity, level);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_next_step:
                finish();
                break;
        }
    }
}
