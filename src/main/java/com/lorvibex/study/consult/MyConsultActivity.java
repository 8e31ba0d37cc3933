/*
 * Shows the user's own consultation list in a fragment. The action bar has a back button and, for
 * users not in group 3, a right button that opens the consulting screen with entry-page code 3.
 */
package com.lorvibex.study.consult;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;

@ContentView(R.layout.base_fragment_activity)
public class MyConsultActivity extends BaseActivity2 {
	@Inject
	private StudyApplication application;
	private MyConsultFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		initFragment();
	}

	private void initFragment() {
		// A new fragment replaces whatever the container holds each time this runs.
		fragment = new MyConsultFragment();
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.replace(R.id.container, fragment);
		ft.commit();
	}

	private void initActionBar() {
		com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
		Drawable leftIcon = getResources().getDrawable(R.drawable.back);
		Drawable rightIcon = getResources().getDrawable(R.drawable.hall);
		AppUserInfo uinfo = application.getUserInfo(this);
		// Group 3 gets no right icon, so there is nothing for them to click for
		// actionbar_next_step. A null user info counts as not group 3, so the icon is shown.
		if (uinfo != null && uinfo.getGroupId() == 3)
			ActionBarHelper.setup(this, actionBar, leftIcon,
					"我的问答", null);
		else
			ActionBarHelper.setup(this, actionBar, leftIcon,
					"我的问答", rightIcon);
	}

	@Override
	public void onClick(android.view.View v) {
		switch (v.getId()) {
		case R.id.actionbar_next_step:
			this.openProblemList();
			break;
		case R.id.actionbar_home_btn:
			this.finish();
			break;
		}
	}
	private void openProblemList(){
		// All optional data is null, so ConsultingListActivity builds its chat from a null consult
		// message. For page 3 it shows the phone icon and the fixed title used for pages other
		// than 1 and 4.
		this.startActivity(ConsultingListActivity.createIntent(this, null,null,null,null,
				3));
	}
}
