/*
 * Shows the list of common problems. onCreate sets up the action bar and starts LoadProblemsTask,
 * and the results come back through showProblems. showProblemFragment places a ProblemFragment for
 * the uniId extra in the container. The search action opens SearchProblemActivity with request
 * code 1, and its result sets the title and selects a type in that fragment. The consult button
 * leads to the consult list when the user is logged in, and to login otherwise.
 */
package com.lorvibex.study.consult;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.login.LoginActivity;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.view.ProblemListView;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.common_problem_activity)
public class CommonProblemActivity extends BaseActivity2 {

	private ProblemFragment problemFragment;
	/**
	 * Optional, so it is null when the Activity is started without createIntent; it is passed on
	 * unchanged to ProblemFragment.newInstance.
	 */
	@InjectExtra(optional = true, value = "uniId") private String uniId;
	@InjectView(R.id.consult_btn) private View consultButton;
	@Inject private StudyApplication application;
	ProblemData problemData;
	@Inject ServerModule mStub;
	
	public static Intent createIntent(Context context, String uniId){
		Intent intent = new Intent(context, CommonProblemActivity.class);
		intent.putExtra("uniId", uniId);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		initActionBar();
		loadProblems();
		consultButton.setOnClickListener(this);
	}
	
	private void loadProblems() {
		LoadProblemsTask task = new LoadProblemsTask(this, this);
		task.execute();
	}
	
	/**
	 * Not injected here, so it must be assigned before showProblems runs, because showProblems
	 * refreshes it.
	 */
	public ProblemListView problemView;
	
	public void showProblems(ProblemData pData) {
		problemData = pData;
		problemView.refresh();
	}
	
	final void showProblemFragment() {
		problemFragment = ProblemFragment.newInstance(uniId);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.container, problemFragment);
		transaction.commit();
	}
	
	private void initActionBar() {
		String title = "常见问题";
		ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(R.drawable.back),title, getResources().getDrawable(R.drawable.search_btn));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.actionbar_next_step:
			openSearch();
			break;
		case R.id.consult_btn:
			openConsult();
			break;
		default:
			break;
		}
	}
	
	private void openConsult() {
		if (application.isLoggedIn(this)) {
			// Passes 4 as the last argument, the same value ConsultHomeActivity uses for its
			// consult list.
			Intent intent = ProblemConsultingListActivity.createProblemIntent(this, null, null, 4);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}
	
	private void openSearch() {
		Intent intent = new Intent(this, SearchProblemActivity.class);
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful search result that carries data is handled. problemFragment must exist
		// by then, so showProblemFragment has to have run first.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			String typeId = data.getStringExtra("typeId");
			String smallId = data.getStringExtra("smallId");
			String smallName = data.getStringExtra("smallName");
			setActionBarTitle(smallName);
			problemFragment.selectType(typeId, smallId);
		}
	}
	
	/**
	 * Looks up the title view inside the action bar's custom view, so a custom view containing
	 * that id must already be set.
	 */
	private void setActionBarTitle(String title) {
		ActionBar actionBar = getActionBar();
		View actionbarView = actionBar.getCustomView();
		TextView titleView = (TextView) actionbarView.findViewById(R.id.actionbar_title_layout);
		titleView.setText(title);
	}

}
