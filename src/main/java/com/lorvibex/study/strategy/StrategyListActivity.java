/*
 * Shows the strategy list screen. newIntent packs up to three optional filter ids, and onCreate
 * sets up the action bar and then places a StrategyListFragment built from those ids into the
 * container. The action bar's back button closes the screen, and its right button opens the
 * strategy search screen.
 */
package com.lorvibex.study.strategy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.mine.StringUtils;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.base_fragment_activity)
public class StrategyListActivity extends BaseActivity2 {
	@Inject
	private ServerModule mStub;
	@Inject
	private StudyApplication application;

	/**
	 * All three ids are optional extras, so each stays null when newIntent left it out.
	 */
	@InjectExtra(value = "ct_id" , optional = true) private String ctId;
	@InjectExtra(value = "cat_id", optional = true) private String catId;
	@InjectExtra(value = "small_id" , optional = true) private String smallId;
	
	public static Intent newIntent(Context packageContext, String ctId, String catId,  String smallId) {
		Intent intent = new Intent(packageContext, StrategyListActivity.class);

		// An id is put only when StringUtils.isEmpty rejects it, so an empty filter is absent from
		// the intent rather than sent as a value.
		if (!StringUtils.isEmpty(ctId)) 
			intent.putExtra("ct_id", ctId);

		if (!StringUtils.isEmpty(catId)) 
			intent.putExtra("cat_id", catId);
		
		if (!StringUtils.isEmpty(smallId))
			intent.putExtra("small_id", smallId);
	
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		
		showStrategyFragment();
	}

	private void setupActionBar() {
		ActionBarHelper.setup(this, getSupportActionBar(),
				getResources().getDrawable(R.drawable.back),
				"攻略", 
				getResources().getDrawable(R.drawable.search));
	}
	
	private void showStrategyFragment() {
		// The fragment receives the injected ids as they are, so some of them may be null.
		StrategyListFragment fragment = StrategyListFragment.newInstance(this, ctId, catId, smallId);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// replace swaps out whatever fragment the container already holds, so running onCreate
		// again leaves one list fragment and not a second one stacked on the first.
		fragmentTransaction.replace(R.id.container, fragment);
		fragmentTransaction.commit();
	}


	@Override
	public void onClick(View view) {
		// Both ids belong to the buttons that ActionBarHelper.setup creates. Any other view id
		// matches no case and does nothing.
		switch (view.getId()) {
		case R.id.actionbar_home_btn:
			this.finish();
			break;
		case R.id.actionbar_next_step:
			startActivity(StrategySearchActivity.newIntent(this));
			break;
		}
	}
}
