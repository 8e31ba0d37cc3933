/*
 * Gives the pager a fixed list of fragments made by the caller, in the caller's order, which is
 * the page order. getFragment returns the same instances, so other classes can reach a page's
 * fragment by its step index, as the strategy pages do to read the previous step's ids.
 */
package com.lorvibex.study.strategy;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the strategy search, one fragment per step.
 */
public class StrategyPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	public StrategyPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public Fragment getFragment(int position) {
		return fragments.get(position);
	}
}
