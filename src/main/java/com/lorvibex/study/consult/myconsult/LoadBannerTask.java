/*
 * Fetches banner entries off the main thread, then builds one ImageView per entry, which
 * ImageLoader fills from the entry's "pic" value, and hands the views to the activity's ViewPager.
 * The page count goes to the activity's pageCount, and each page change calls updateIndicator.
 */
package com.lorvibex.study.consult.myconsult;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the banners over my questions into the pager, one picture a page, with a dot for each
 * that marks the page shown.
 */
class LoadBannerTask extends RoboAsyncTask<JSONArray> {

	private final MyConsultNewActivity activity;

	LoadBannerTask(MyConsultNewActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public JSONArray call() throws Exception {
		return activity.mStub.getConsultBanners();
	}

	@Override
	protected void onSuccess(JSONArray banners) {
		final List<ImageView> pages = new ArrayList<ImageView>();
		for (int i = 0; i < banners.length(); i++) {
			ImageView page = new ImageView(activity);
			page.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance(activity).displayImage(banners.optJSONObject(i).optString("pic", ""), page);
			pages.add(page);
		}
		activity.pageCount = pages.size();
		activity.viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so identity is the
				// match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// All pages are built up front; the pager only attaches and detaches them.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		activity.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				activity.updateIndicator(position);
			}
		});
		// onPageSelected is not called for the first page after setAdapter, so the indicator is
		// set to 0 here by hand.
		activity.updateIndicator(0);
	}
}
