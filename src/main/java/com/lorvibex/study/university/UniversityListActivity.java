/*
 * Hosts a university list fragment, passing on the filter extras it was started with, and switches
 * its action bar and right button on the "from" extra. Both newIntent factories write every key,
 * so each extra exists. The first marks a library launch (1) with empty filters, and the second
 * marks a filtered launch (2). onCreate sets up the action bar before adding the fragment. onClick
 * reads the same flag to choose between opening the university search screen and placing a call.
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.base_fragment_activity)
public class UniversityListActivity extends BaseActivity2 {
	
	private UniversityListFragment listFragment;
	@InjectExtra(value="ctId", optional=true)
	private String countryId;
	@InjectExtra(value="stateId", optional=true)
	private String stateId;
	@InjectExtra(value="programId", optional=true)
	private String programId;
	@InjectExtra(value="majorId", optional=true)
	private String majorId;
	@InjectExtra(value="grade", optional=true)
	private String grade;
	@InjectExtra(value="degree", optional=true)
	private String degree;
	@InjectExtra(value="title", optional=true)
	private String title;
	// 1: opened as the global university library, 2: opened as a filtered list
	@InjectExtra("from")
	private int fromSource = 1;
	
	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, UniversityListActivity.class);
		intent.putExtra("ctId", "");
		intent.putExtra("stateId", "");
		intent.putExtra("programId", "");
		intent.putExtra("majorId", "");
		intent.putExtra("grade", "");
		intent.putExtra("degree", "");
		intent.putExtra("title", "");
		intent.putExtra("from", 1);
		return intent;
	}
	
	/**
	 * Any null argument becomes an empty string, so the fragment gets the same empty value a
	 * library launch sends. Setting "from" to 2 selects the phone button and the list title.
	 */
	public static Intent newIntent(Context context, String countryId, String stateId, String programId, String majorId, String grade, String degree, String title) {
		Intent intent = new Intent(context, UniversityListActivity.class);
		intent.putExtra("ctId", countryId == null? "" : countryId);
		intent.putExtra("stateId", stateId == null? "" : stateId);
		intent.putExtra("programId", programId == null? "" : programId);
		intent.putExtra("majorId", majorId == null? "" : majorId);
		intent.putExtra("grade", grade == null? "" : grade);
		intent.putExtra("degree", degree == null? "" : degree);
		intent.putExtra("title", title == null? "" : title);
		intent.putExtra("from", 2);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		setupFragment();
	}

	private void setupFragment() {
		listFragment = UniversityListFragment.newInstance(countryId, stateId, programId, majorId, grade,
				degree, title);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// replace swaps out whatever fragment is already in R.id.container instead of stacking a
		// second one on top.
		transaction.replace(R.id.container, listFragment);
		transaction.commit();
	}
	
	private void setupActionBar() {
		final ActionBar bar = getSupportActionBar();
		Drawable leftDrawable;
		Drawable rightDrawable;
		String title;
		leftDrawable = getResources().getDrawable(R.drawable.back);
		// Any value other than 1, including an unexpected one, gets the filtered-list title and
		// the phone icon.
		if (fromSource == 1) {
			rightDrawable = getResources().getDrawable(R.drawable.search);
			title = "全球院校库";
		} else {
			rightDrawable = getResources().getDrawable(R.drawable.phone);
			title = "大学列表";
		}
		ActionBarHelper.setup(this, bar, leftDrawable, title, rightDrawable);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// With the library flag, the right action-bar button opens the university search
			// screen; otherwise it starts an ACTION_CALL intent to a fixed number.
			case R.id.actionbar_next_step:
				if (fromSource == 1) {
					startActivity(SearchUniversityActivity.newIntent(this));
				} else {
					startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
				}
				break;
			// Every other view id is left to the superclass click handler.
			default:
				super.onClick(v);
		}
	}
}
