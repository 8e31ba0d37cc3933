/*
 * Lists ranking options loaded by RankLoadTask and returns the one tapped to the caller. The
 * chosen item goes under the "RankSelectEntity" extra with RESULT_OK, and the activity then
 * finishes.
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.university_raider_activity)
public class RankSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	@InjectView(R.id.list)
	ListView listView;
	@Inject
	protected ServerModule mStub;
	/**
	 * This extra is required, so callers should build their intent through newIntent.
	 */
	@InjectExtra("universityId")
	protected String universityId;

	public static Intent newIntent(Context packageContext, String universityId) {
		Intent intent = new Intent(packageContext, RankSelectActivity.class);
		intent.putExtra("universityId", universityId);
        intent.putExtra("universityId", universityId);
        return intent;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		
		// The click listener is attached before loading starts, so it is in place for the first
		// rows.
		listView.setOnItemClickListener(this);
		RankLoadTask loadTask = new RankLoadTask(this, this);
		loadTask.execute();
	}

	protected void setupActionBar() {
		ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(R.drawable.back), "排名筛选", getResources().getDrawable(R.drawable.phone));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 Intent result = new Intent();
		 // The list's adapter must be a RankAdapter, or this cast throws a ClassCastException.
		 result.putExtra("RankSelectEntity", ((RankAdapter)parent.getAdapter()).getItem(position));
	    setResult(RESULT_OK, result);
	    finish();
	}
}
