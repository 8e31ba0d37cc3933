/*
 * Shows the application guide text for a search entity. createIntent stores the entity under
 * "BaseSearchEntity", and onCreate titles the action bar "申请攻略" and starts LoadRaiderTask with
 * this activity. The content view and the ServerModule are package-visible, and the guide text is
 * filled outside this file.
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.university_detail_raider_activity)
public class UniversityDetailRaiderActivity extends BaseActivity {

	/**
	 * Not marked optional, so RoboGuice fails injection when the extra is absent; createIntent
	 * always supplies it.
	 */
	@InjectExtra(value = "BaseSearchEntity")
	BaseSearchEntity searchEntity;

	@InjectView(R.id.context_item)
	TextView contentText;

	@Inject
	ServerModule mStub;

	public static Intent createIntent(Context context, BaseSearchEntity entity) {
		Intent intent = new Intent(context, UniversityDetailRaiderActivity.class);
		intent.putExtra("BaseSearchEntity", entity);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		new LoadRaiderTask(this, this).execute();
	}

	protected void setupActionBar() {
		ActionBarHelper.setup(this, getSupportActionBar(), getResources()
				.getDrawable(R.drawable.back), "申请攻略", getResources()
				.getDrawable(R.drawable.phone));

	}

}
