/*
 * Runs a recruitment-officer search from three optional filter ids and lists the results. onCreate
 * reads the city, education and university ids from the launch extras and starts SearchTask with
 * them; setupList later binds results to the ListView through RecruitAdapter.
 */
package com.lorvibex.study.master;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.search_list_activity)
public class RecruitSearchListActivity extends BaseActivity2 {

	@Inject
	private ServerModule mStub;
	
	//UI
	@InjectView(R.id.search_list)
	private ListView listView;
	
	//data
	RecruitAdapter adapter;
	/**
	 * Filled by the search before setupList runs, since the adapter is built from it.
	 */
	List<RecruitEntity> results=null;
	private String city=null;
	private String education=null;
	private String university=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		// Any of these extras may be missing, in which case null is passed to SearchTask for that
		// filter.
		city=getIntent().getStringExtra("ct_id");
		education=getIntent().getStringExtra("edu_id");
		university=getIntent().getStringExtra("uni_id");
		SearchTask task=new SearchTask(this,this,city,education,university);
		task.execute();
	}

	/**
	 * Package-visible and final so helper classes in this package can call it once results are
	 * ready.
	 */
	final void setupList() {
		listView.setVisibility(View.VISIBLE);
		adapter=new RecruitAdapter(this,this,results);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ResultItemClickListener(this));
		
	}

	private void initActionBar() {
		ActionBarHelper.setup(
				this, 
				getSupportActionBar(),
				getResources().getDrawable(R.drawable.back),
				"招生官",
				getResources().getDrawable(R.drawable.phone));
	}
	
}
