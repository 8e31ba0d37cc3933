/*
 * Screen that lists counsellors matching a search filter. onCreate sets up the action bar, reads
 * three filter ids from the launching intent and hands them to a CounselorListFragment placed in
 * the layout's container. The fragment does the loading and display; this activity only forwards
 * the filter values.
 */
package com.lorvibex.study.master;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;

@ContentView(R.layout.base_fragment_activity)
public class CounselorSearchListActivity extends BaseActivity2{

    private CounselorListFragment resultFragment;
    
    private String categoryId = null;
    private String stateId = null;
    private String educationId = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        
        // The extra keys are "ct_id", "state_id" and "edu_id". An absent extra leaves the field
        // null, and that null is passed unchanged to the fragment.
        categoryId = getIntent().getStringExtra("ct_id");
        stateId = getIntent().getStringExtra("state_id");
        educationId = getIntent().getStringExtra("edu_id");
        
        loadFragment();
    }
    
    /**
     * onCreate does not check savedInstanceState, so each creation builds a new fragment with the
     * current intent's ids and replaces whatever the container holds.
     */
    private void loadFragment() {
        resultFragment = CounselorListFragment.newInstance(categoryId, stateId, educationId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, resultFragment);
        transaction.commit();
    }
    
    private void setupActionBar() {
        ActionBarHelper.setup(
                this,
                getSupportActionBar(),
                getResources().getDrawable(R.drawable.back),
                "留学顾问",
                getResources().getDrawable(R.drawable.phone)
                );
        
    }
    
}
