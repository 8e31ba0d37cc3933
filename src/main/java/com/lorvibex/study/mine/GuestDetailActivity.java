/*
 * Shows one applicant's details under three tabs, with the "name" extra as the title and the "id"
 * extra passed to each tab's fragment. onCreate sets the title, makes this activity the click
 * handler for the three tab layouts and shows the expert fragment. A tab click restyles the tab
 * bar with selectTab and swaps that tab's fragment into R.id.master_fragment. Fragments are cached
 * in a map keyed by the tab layout id, so going back to a tab reuses the same instance.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.HashMap;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

//申请人详细：三个tab:专家、顾问、招生官
@ContentView(R.layout.guestdetail_activity)
public class GuestDetailActivity extends BaseActivity2 {
	
	/**
	 * Each tab layout must contain a TextView R.id.text and a view R.id.img, which selectTab
	 * restyles.
	 */
	@InjectView(R.id.expert_layout)
	private RelativeLayout expertLayout;
	@InjectView(R.id.counselor_layout)
	private RelativeLayout counselorLayout;
	@InjectView(R.id.recruit_layout)
	private RelativeLayout recruitLayout;

	/**
	 * The highlighted tab is set to expertLayout in initFragments, so selectTab must not run
	 * before initFragments.
	 */
	private RelativeLayout currentLayout;
	private HashMap<Integer, Fragment> fragments;
	String guestName = "";
	String guestId = "";
	
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		guestName = intent.getStringExtra("name");
		guestId = intent.getStringExtra("id");
		showTitle(guestName);
		bindClickListeners();
		initFragments();
	}
	private void showTitle(String title) {
		ActionBarHelper.setup(GuestDetailActivity.this, getSupportActionBar(),
				getResources().getDrawable(R.drawable.back), title,
				getResources().getDrawable(R.drawable.phone));
	}

	private void bindClickListeners() {
		// The activity itself handles the clicks, and onClick routes them by view id.
		expertLayout.setOnClickListener(this);
		counselorLayout.setOnClickListener(this);
		recruitLayout.setOnClickListener(this);

	}
	private void initFragments() {// 初始化申请人信息
		currentLayout = expertLayout;
		Fragment fragment = GuestExpertFragment.newInstance(guestId);// 传递申请人的id

		fragments = new HashMap<Integer, Fragment>();
		// The expert fragment is the only one created up front; showFragment relies on finding it
		// in the map.
		fragments.put(R.id.expert_layout, fragment);// 添加专家页
	
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.master_fragment, fragment, "2131231034");
		transaction.commit();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.expert_layout:// 专家
			selectTab(expertLayout);
			showFragment(v.getId());
			break;
		case R.id.counselor_layout:// 顾问
			selectTab(counselorLayout);
			showFragment(v.getId());
			break;
		case R.id.recruit_layout:// 招生官
			selectTab(recruitLayout);
			showFragment(v.getId());
			break;
		default:
			break;
		}
	}
	/**
	 * Greys the old tab's text and hides its image, then colours the new tab orange and shows its
	 * image. Clicking the current tab again ends highlighted, because the new styling runs last.
	 */
	private void selectTab(RelativeLayout newCurrent) {
		Resources res = getResources();
		TextView currentView = (TextView) currentLayout.findViewById(R.id.text);
		currentView.setTextColor(res.getColor(R.color.gray_tip));
		currentLayout.findViewById(R.id.img).setVisibility(View.GONE);
		TextView newView = (TextView) newCurrent.findViewById(R.id.text);
		newView.setTextColor(res.getColor(R.color.orange_normal));
		newCurrent.findViewById(R.id.img).setVisibility(View.VISIBLE);
		currentLayout = newCurrent;
	}
	
	private void showFragment(int viewId) {
		Fragment fragment = fragments.get(viewId);
		// Only the counselor and recruit fragments are built here on first use and then cached;
		// onClick passes only the three tab ids.
		if (fragment == null) {
			switch (viewId) {
			case R.id.counselor_layout:// 顾问
				fragment = new GuestCounselorFragment(guestId);
				fragments.put(R.id.counselor_layout, fragment);
				break;
			case R.id.recruit_layout:// 招生官
				fragment = new GuestRecruitFragment(guestId);
				fragments.put(R.id.recruit_layout, fragment);
				break;
			}
		}

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// The tag is the tab's view id as a string, and a cached fragment is put back as the same
		// instance.
		transaction.replace(R.id.master_fragment, fragment, String.valueOf(viewId));
		transaction.commit();
	}
}
