/*
 * Lists success cases for the university named by the universityId extra. onCreate starts a
 * SuccessCaseLoadTask, and tapping a row opens SuccessCaseDetailActivity for that item.
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.university_raider_activity)
public class SuccessCaseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * This field uses javax.inject.Inject, whereas the other activities here use
	 * com.google.inject.Inject.
	 */
	@Inject
    protected ServerModule mStub;
	@InjectExtra("universityId")
	protected String universityId;
	@InjectView(R.id.list)
	ListView listView;
	
	public static Intent newIntent(Context packageContext, String universityId) {
		Intent intent = new Intent(packageContext, SuccessCaseActivity.class);
		intent.putExtra("universityId", universityId);
        return intent;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		listView.setOnItemClickListener(this);
		// Passing null removes the dividers between rows.
		listView.setDivider(null);
		SuccessCaseLoadTask loadTask = new SuccessCaseLoadTask(this, this);
		loadTask.execute();
	}
	
	protected void setupActionBar() {
		ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(R.drawable.back), "成功案例", getResources().getDrawable(R.drawable.phone));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's adapter must be a SuccessCaseAdapter. The tapped item is handed to
		// SuccessCaseDetailActivity.createIntent.
		startActivity(SuccessCaseDetailActivity.createIntent(this, ((SuccessCaseAdapter)parent.getAdapter()).getItem(position)));
	}
}
