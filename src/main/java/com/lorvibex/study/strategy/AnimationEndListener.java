package com.lorvibex.study.strategy;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * When the picked choice has flown to its icon: the icon shows it, the step keeps its index and
 * the next step lists the choices under it; after the last step the strategies are listed.
 */
class AnimationEndListener implements Animation.AnimationListener {

	private final StrategySearchActivity activity;
	private final TextView to;
	private final int iconRes;
	private final String text;
	private final int page;
	private final int position;

	AnimationEndListener(StrategySearchActivity activity, TextView to, int iconRes, String text, int page, int position) {
		this.activity = activity;
		this.to = to;
		this.iconRes = iconRes;
		this.text = text;
		this.page = page;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animView.setVisibility(View.GONE);
		to.setBackgroundResource(iconRes);
		to.setText(text);
		if (page == 0) {
			activity.first = position;
			fragment(1).setSelectedIndex(position);
			activity.viewPager.setCurrentItem(1);
		} else if (page == 1) {
			activity.second = position;
			fragment(2).setSelectedIndex(position);
			activity.viewPager.setCurrentItem(2);
		} else {
			activity.third = position;
			activity.startActivity(StrategyListActivity.newIntent(activity, fragment(0).itemId(activity.first),
					fragment(1).itemId(activity.second), fragment(2).itemId(activity.third)));
		}
	}

	private StrategyItemFragment fragment(int index) {
		return (StrategyItemFragment) activity.pagerAdapter.getFragment(index);
	}
}
