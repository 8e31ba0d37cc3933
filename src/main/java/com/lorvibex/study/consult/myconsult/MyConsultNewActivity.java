/*
 * Shows the user's own consults. onCreate sets up the action bar, starts a LoadBannerTask with
 * this activity, and puts a MyConsultFragment into chat_container. updateIndicator redraws the row
 * of dots under the banner pager from pageCount and a highlighted position. pageCount starts at 0
 * and is never assigned in this class, and with 0 or 1 pages no dots are drawn.
 */
package com.lorvibex.study.consult.myconsult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.imageloader.core.ImageLoader;
import com.google.inject.Inject;
import com.lorvibex.study.R;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.consult.MyConsultFragment;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 新的我的问答
 */
@ContentView(R.layout.myconsult_new_activity)
public class MyConsultNewActivity extends BaseActivity2 {

	@Inject
	StudyApplication appliction;

	private Fragment fragment;

	/** 视图传呼机：承载广告页 */
	@InjectView(R.id.viewpager)
	ViewPager viewPager;
	/** 布局：广告栏的小点 */
	@InjectView(R.id.img_cicle_layout)
	private LinearLayout circleLayout;

	ImageLoader imageLoader;
	/** 广告页的数量 */
	int pageCount;

	@Inject
	ServerModule mStub;

	public static Intent createIntent(Context context) {
		return new Intent(context, MyConsultNewActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		// The banner task is started before imageLoader is assigned, so imageLoader is still null
		// at the moment execute() is called.
		loadBanners();
		initFragment();
		imageLoader = ImageLoader.getInstance(this);
	}

	private void loadBanners() {
		// Each call makes a fresh task object bound to this activity.
		LoadBannerTask loadBannerTask = new LoadBannerTask(this);
		loadBannerTask.execute();
	}

	private void initFragment() {
		fragment = MyConsultFragment.newInstance();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace clears any fragment already in chat_container before adding the consult
		// fragment.
		ft.replace(R.id.chat_container, fragment);
		ft.commit();
	}

	private void initActionBar() {
		ActionBarHelper.setup(this, getSupportActionBar(),
				getResources().getDrawable(R.drawable.back), "我的问答",
				getResources().getDrawable(R.drawable.phone));
	}

	/** 设置广告栏小点的指示 */
	void updateIndicator(int highlightPosition) {
		// Clearing first makes every call rebuild the whole row instead of appending dots to the
		// old ones.
		circleLayout.removeAllViews();
		// The pageCount != 1 test stops the loop at once for a single page, so one banner gets no
		// dots. For example, pageCount 3 with highlightPosition 1 draws unselected, selected,
		// unselected. A position outside 0..pageCount-1 leaves every dot unselected.
		for (int j = 0; j < pageCount && pageCount != 1; j++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The margins are raw pixels, so two neighbouring dots sit 20 px apart at any screen
			// density.
			layoutParams.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(layoutParams);
			if (j == highlightPosition) {
				imageView.setImageResource(R.drawable.img_cicle_selected);
			} else {
				imageView.setImageResource(R.drawable.img_cicle_unselect);
			}
			circleLayout.addView(imageView);
		}
	}
}
