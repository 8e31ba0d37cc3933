/*
 * Runs a three-step picker in which each step is a StrategyItemFragment page in a ViewPager with a
 * matching header icon. startIconAnimation flies animView from a given screen location to the icon
 * of the current page and hands the finish to an AnimationEndListener. The fields first, second
 * and third hold each step's choice, with -1 meaning nothing is chosen. Tapping an icon that holds
 * a choice clears that step and every later step, refreshes that page's fragment and returns the
 * pager to it.
 */
package com.lorvibex.study.strategy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.mine.StringUtils;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_strategy_search)
public class StrategySearchActivity extends BaseActivity2 {

	@InjectView(R.id.icon_first)
	private TextView firstIcon;
	@InjectView(R.id.icon_second)
	private TextView secondIcon;
	@InjectView(R.id.icon_third)
	private TextView thirdIcon;
	@InjectView(R.id.viewpager)
	ViewPager viewPager;
	@InjectView(R.id.anim_view)
	TextView animView;
	
	StrategyPagerAdapter pagerAdapter;
	
	/**
	 * Here, only onClick sets these fields, and it only ever sets them back to -1.
	 */
	int first = -1;
	int second = -1;
	int third = -1;

	public static Intent newIntent(Context packageContext) {
		return new Intent(packageContext, StrategySearchActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupActionBar();
		setupViewPager();
	}

	private void setupActionBar() {
		ActionBarHelper.setup(this, getSupportActionBar(),
				getResources().getDrawable(R.drawable.back),
				"攻略搜索", 
				getResources().getDrawable(R.drawable.phone));
	}
	
	private void setupViewPager() {
		firstIcon.setOnClickListener(this);
		secondIcon.setOnClickListener(this);
		thirdIcon.setOnClickListener(this);
		
		// The order of the adds fixes the page index, and onClick depends on it: getFragment(0),
		// (1) and (2) must be steps one, two and three.
		List fragments = new ArrayList<>();
		fragments.add(StrategyItemFragment.newInstance(0));
		fragments.add(StrategyItemFragment.newInstance(1));
		fragments.add(StrategyItemFragment.newInstance(2));
		
		pagerAdapter = new StrategyPagerAdapter(this, getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
	}
	
	public void startIconAnimation(int position, int iconRes, String text, int[] location) {
		// The target icon follows the pager's current page, not the position argument. The
		// position is only passed on to the end listener.
		int index = viewPager.getCurrentItem();
		animateIconTo(index,position, iconRes, text, location);
	}
	
	private void animateIconTo(int pageIdx, int position, int iconRes, String text, int[] from) {
		TextView to;
		// Any page index other than 0 or 1 falls through to thirdIcon.
		if (pageIdx == 0) to = firstIcon;
		else if (pageIdx == 1) to = secondIcon;
		else to = thirdIcon;
		
		int margin = getResources().getDimensionPixelSize(R.dimen.padding_medium);
		int [] location = new int[2]; 
		to.getLocationOnScreen(location);
		
		// The animation runs in animView's own coordinates. X goes from from[0] to the icon's x,
		// and Y starts at the vertical gap plus margin and ends at margin. Example: from = (40,
		// 600), icon at (200, 100), margin 16 gives x moving 40→200 and y moving 516→16.
		final TranslateAnimation translate = new TranslateAnimation(from[0], location[0],
				from[1] - location[1] + margin, margin);
		translate.setDuration(100);
		// The listener gets the target icon, drawable, text, page and position so that it can
		// finish the step once the 100 ms flight ends.
		translate.setAnimationListener(new AnimationEndListener(this, to, iconRes, text, pageIdx, position));

		animView.setBackgroundResource(iconRes);
		// When the text is empty, animView keeps whatever text it showed before.
		if (!StringUtils.isEmpty(text)) animView.setText(text);
		animView.startAnimation(translate);
		animView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.icon_first: 
			// This runs only when step one has a choice. All three icons go back to the default,
			// and all three selections go back to -1.
			if (first != -1) {
				firstIcon.setText("");
				firstIcon.setBackgroundResource(R.drawable.icon_default);
				secondIcon.setText("");
				secondIcon.setBackgroundResource(R.drawable.icon_default);
				thirdIcon.setText("");
				thirdIcon.setBackgroundResource(R.drawable.icon_default);

				first = -1;
				second = -1;
				third = -1;

				((StrategyItemFragment)pagerAdapter.getFragment(0)).setSelectedIndex(first);
				
				// Page 0's fragment was handed first, which is now -1, so it shows no selection.
				viewPager.setCurrentItem(0);
			}
			break;
		case R.id.icon_second: 
			if (second != -1) {
				secondIcon.setText("");
				secondIcon.setBackgroundResource(R.drawable.icon_default);
				thirdIcon.setText("");
				thirdIcon.setBackgroundResource(R.drawable.icon_default);
				
				// Step one's choice is kept, and page 1's fragment is refreshed with it.
				second = -1;
				third = -1;
				
				// Each page is refreshed with the selection of the page before it
				((StrategyItemFragment)pagerAdapter.getFragment(1)).setSelectedIndex(first);
				viewPager.setCurrentItem(1);
			}
			break;
		case R.id.icon_third: 
			if (third != -1) {
				thirdIcon.setText("");
				thirdIcon.setBackgroundResource(R.drawable.icon_default);
				// Page 2's fragment is refreshed with step two's choice, which is still set.
				third = -1;

				((StrategyItemFragment)pagerAdapter.getFragment(2)).setSelectedIndex(second);
				viewPager.setCurrentItem(2);
			}
			break;
		default:
			// Ids not handled here, such as the action bar buttons, go to BaseActivity2.onClick.
			super.onClick(view);
			break;
		}
	}

}
