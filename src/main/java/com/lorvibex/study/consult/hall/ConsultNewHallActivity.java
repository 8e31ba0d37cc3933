/*
 * Shows the consult hall. It puts a ConsultHallFragment into chat_container and sets up the action
 * bar with back and my-consult icons. Clicks from the action bar and from the consult button all
 * go to one onClick. The consult button opens the problem list only for a logged-in user and sends
 * everyone else to LoginActivity.
 */
package com.lorvibex.study.consult.hall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.imageloader.core.ImageLoader;
import com.google.inject.Inject;
import com.lorvibex.study.R;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.consult.ProblemConsultingListActivity;
import com.lorvibex.study.consult.myconsult.MyConsultNewActivity;
import com.lorvibex.study.login.LoginActivity;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 新咨询大厅
 */
@ContentView(R.layout.consult_new_hall_activity)
public class ConsultNewHallActivity extends BaseActivity2 {

	@Inject
	private StudyApplication application;
	/** 按钮：我要咨询 */
	@InjectView(R.id.consult_btn)
	private View consultButton;

	private Fragment fragment;
	private ImageLoader imageLoader;
	@Inject
	private ServerModule mStub;

	/**
	 * Builds the plain explicit intent that opens this screen; it carries no extras.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, ConsultNewHallActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		initFragment();
		// Passing this as the listener means the consult button's clicks arrive in onClick below,
		// next to the action bar ids.
		consultButton.setOnClickListener(this);
		imageLoader = ImageLoader.getInstance(this);
	}

	private void initFragment() {
		fragment = ConsultHallFragment.newInstance();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace removes whatever fragment already sits in chat_container, so the container holds
		// just this hall fragment.
		ft.replace(R.id.chat_container, fragment);
		ft.commit();
	}

	private void initActionBar() {
		ActionBarHelper.setup(this, getSupportActionBar(),
				getResources().getDrawable(R.drawable.back), "咨询大厅",
				getResources().getDrawable(R.drawable.my_consult_icon));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back icon closes the screen, and the next-step id opens the user's own consult list.
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.actionbar_next_step:
			startActivity(MyConsultNewActivity.createIntent(this));
			break;
		case R.id.consult_btn:
			onConsultClicked();
			break;
		}
	}

	/**
	 * 点击提问咨询
	 */
	private void onConsultClicked() {
		// Login is checked on each tap, so a user who logs in and comes back gets the problem list
		// on the next tap without this screen being rebuilt.
		if (application.isLoggedIn(this)) {
			startActivity(ProblemConsultingListActivity.createProblemIntent(
					this, null, null, 4));
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

}
