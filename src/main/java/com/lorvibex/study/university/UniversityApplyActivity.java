/*
 * Hosts the fragments of a university's application screen behind a radio-button tab bar.
 * createIntent sets the type extra to 1 when no search entity is given and to 2 when one is, and
 * also stores that entity. onCreate sets the title, listens to the tab group and shows tab 0.
 * onCheckedChanged maps each radio id to a tab number. showTab swaps fragments in the container by
 * hiding and showing them. fragmentForTab creates each fragment on first use and keeps it in a
 * field, so switching back reuses the same instance and its state.
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.actionbarsherlock.app.ActionBar;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.university_apply_activity)
public class UniversityApplyActivity extends BaseActivity2 implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * The first four fields cache lazily built fragments; shownFragment is the one currently
	 * visible and stays null until the first showTab call.
	 */
	private Fragment requirementFragment;

	private Fragment searchRequirementFragment;

	private Fragment rankFragment;

	private Fragment defaultFragment;

	private Fragment shownFragment;

	/**
	 * Optional, so it is null for type 1 launches; it chooses both the action bar title and which
	 * requirement fragment tab 1 uses.
	 */
	@InjectExtra(optional = true, value = "BaseSearchEntity")
	private BaseSearchEntity searchEntity;

	@InjectExtra("UniversityDetailEntity")
	private UniversityDetailEntity universityDetail;

	@InjectView(R.id.tabContainer)
	private RadioGroup tabContainer;

	@InjectView(R.id.tabRequest)
	private RadioButton requestTab;

	@InjectView(R.id.tabApply)
	private RadioButton applyTab;

	/**
	 * Only 1 or 2, as set by createIntent.
	 */
	@InjectExtra("UniversityApplyActivity.type")
	private int applyType;

	/**
	 * Tab 0 means the default ApplyFragment, which no radio button maps to; it is shown on start
	 * and whenever an unknown id is checked.
	 */
	public int selectedTab = 0;

	public static Intent createIntent(Context context,
			UniversityDetailEntity entity, BaseSearchEntity searchEntity) {
		Intent intent = new Intent(context, UniversityApplyActivity.class);
		intent.putExtra("UniversityDetailEntity", entity);
		if (searchEntity == null) {
			intent.putExtra("UniversityApplyActivity.type", 1);
		} else {
			intent.putExtra("BaseSearchEntity", searchEntity);
			intent.putExtra("UniversityApplyActivity.type", 2);
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		bindTabListener();
		initTabs();
	}

	private void bindTabListener() {
		tabContainer.setOnCheckedChangeListener(this);
	}

	private void initTabs() {
		// Both branches set the same label; only the apply tab's visibility depends on the type.
		// Type 1 shows it and type 2 hides it.
		if (applyType == 1) {
			requestTab.setText("入学要求");
			applyTab.setVisibility(View.VISIBLE);
		} else {
			requestTab.setText("入学要求");
			applyTab.setVisibility(View.GONE);
		}
		// selectedTab is still 0 here, so the first fragment added is the default one.
		showTab(selectedTab);
	}

	protected void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		Drawable leftDrawable = getResources().getDrawable(R.drawable.back);
		Drawable rightDrawable = getResources().getDrawable(R.drawable.phone);
		if (searchEntity != null) {
			ActionBarHelper.setup(this, actionBar, leftDrawable,
					searchEntity.getTitle(), rightDrawable);
		} else {
			ActionBarHelper.setup(this, actionBar, leftDrawable,
					universityDetail.getTitle() + "本科申请", rightDrawable);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than the two tabs leaves tab at 0. For example, checking tabRequest while
		// selectedTab is 0 gives tab 1 and a switch, and checking it again does nothing.
		int tab = 0;
		switch (checkedId) {
		case R.id.tabApply:
			tab = 2;
			break;
		case R.id.tabRequest:
			tab = 1;
			break;
		default:
			break;
		}

		if (selectedTab != tab) {
			selectedTab = tab;
			showTab(tab);
		}
	}

	private void showTab(int tab) {
		Fragment nextFragment = fragmentForTab(tab);
		// The identity check keeps the current fragment from being added or shown a second time.
		if (nextFragment == shownFragment) {
			return;
		}

		// A fragment not yet added is put into the container, and the previous one is hidden in
		// the same transaction. An already added fragment is only shown. shownFragment is non-null
		// in that branch, because fragments are added only here and each one is recorded right
		// after.
		if (!nextFragment.isAdded()) {
			if (shownFragment == null) {
				getSupportFragmentManager().beginTransaction()
						.add(R.id.container, nextFragment).commit();
			} else {
				getSupportFragmentManager().beginTransaction()
						.hide(shownFragment).add(R.id.container, nextFragment)
						.commit();
			}

		} else {
			getSupportFragmentManager().beginTransaction().hide(shownFragment)
					.show(nextFragment).commit();
		}
		shownFragment = nextFragment;
	}

	/**
	 * Tab 1 picks the plain or the search-based requirement fragment, depending on searchEntity.
	 * Tab 2 builds the rank fragment from the university id. Every other value gets ApplyFragment,
	 * which may receive a null searchEntity.
	 */
	private Fragment fragmentForTab(int tab) {
		Fragment fragment;
		if (tab == 1) {
			if (searchEntity == null) {
				if (requirementFragment == null) {
					requirementFragment = RequirementFragment.newInstance(universityDetail);
				}
				fragment = requirementFragment;
			} else {
				if (searchRequirementFragment == null) {
					searchRequirementFragment = SearchRequirementFragment
							.newInstance(universityDetail, searchEntity);
				}
				fragment = searchRequirementFragment;
			}
		} else if (tab == 2) {
			if (rankFragment == null) {
				rankFragment = RankFragment.newInstance(universityDetail.getId());
			}
			fragment = rankFragment;
		} else {
			if (defaultFragment == null) {
				defaultFragment = ApplyFragment.newInstance(universityDetail, searchEntity);
			}
			fragment = defaultFragment;
		}
		return fragment;
	}
}
