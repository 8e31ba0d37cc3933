/*
 * Hosts one of eight fragments chosen by the int "select" extra and gives the action bar a
 * matching title. createFragment assigns title as a side effect, so showFragment has to run before
 * setupActionBar.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;

@ContentView(R.layout.mine_detail_activity)
public class MineDetailActivity extends BaseActivity2 {
	@Inject
	Resources res;

	/**
	 * Stays "" for selections 0 to 2 and for any unknown value, because those cases never assign
	 * it.
	 */
	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int layoutId = intent.getIntExtra("select", -1);// 根据Select跳转到指定的布局
		// This must come before setupActionBar, which reads the title set inside createFragment.
		showFragment(layoutId);
		setupActionBar();
	}

	private void showFragment(int layoutId) {
		Fragment fragment = createFragment(layoutId);
		android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction
				.replace(R.id.mine_detail_fragment, fragment, null)
				.commit();
	}

	/**
	 * Example: layoutId 4 gives EducationBackgroundFragment and sets title to "教育背景". Any value
	 * outside 0 to 7, including the -1 default, returns null.
	 */
	private Fragment createFragment(int layoutId) {
		com.actionbarsherlock.app.SherlockFragment fragment = null;
		switch (layoutId) {
		case 0:// 基本信息
			fragment = new BaseInfoFragment();
			break;
		case 1:// 学习规划
			fragment = new StudyPlanFragment();
			break;
		case 2:// 家庭背景
			fragment = new FamilyFragment();
			break;
		case 3:// 留学意向
			fragment = new StudyIntentionFragment();
			title = "留学意向";
			break;
		case 4:// 教育背景
			fragment = new EducationBackgroundFragment();
			title = "教育背景";
			break;
		case 5:// 考试成绩
			fragment = new ExamScoreFragment();
			title = "考试成绩";
			break;
		case 6:// 综合背景
			fragment = new ComprehensiveBackgroundFragment();
			title = "综合背景";
			break;
		case 7:// 留学方式
			fragment = new StudyMethodFragment();
			title = "留学方式";
			break;
		default:
			break;
		}
		return fragment;
	}

	private void setupActionBar() {
		com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
		// 左侧图标icon
		Drawable imageLeft = res.getDrawable(R.drawable.back);
		// 右侧图标icon
		Drawable imageRight = res.getDrawable(R.drawable.phone);
		ActionBarHelper.setup(this, actionBar, imageLeft, title, imageRight);
	}

}
