/*
 * Shows the resume screen by putting a new MyselfFragment into the container of the shared
 * fragment layout, under a title bar with back and phone icons.
 */
package com.lorvibex.study.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;

/**
 * 个人简历页面
 *
 */
@ContentView(R.layout.base_fragment_activity)
public class MyselfActivity extends BaseActivity2{
	private MyselfFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is placed before the title bar is configured.
		showFragment();
		setupActionBar();
	}

	/**
	 * showFragment 显示我的简历界面
	 */
	private void showFragment() {
		fragment = new MyselfFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// replace removes any fragment already in the container before adding this one.
		transaction.replace(R.id.container, fragment);
		transaction.commit();
	}

	/**
	 * setupActionBar 设置标题栏
	 */
	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		Drawable back = getResources().getDrawable(R.drawable.back);
		String title =  "我的简历";
		Drawable phone = getResources().getDrawable(R.drawable.phone);
		ActionBarHelper.setup(this, actionBar, back, title, phone);
	}
}
