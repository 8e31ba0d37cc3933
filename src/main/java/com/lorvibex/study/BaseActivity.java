package com.lorvibex.study;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.internal.app.ActionBarWrapper;
import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity;

/**
 * RoboGuice activity with the Sherlock action bar. The bar's back button finishes the screen and
 * its right-hand button dials the hotline, unless a subclass handles that id itself.
 */
public class BaseActivity extends RoboSherlockFragmentActivity implements View.OnClickListener {

	private ActionBar actionBar;

	@Override
	public ActionBar getSupportActionBar() {
		if (actionBar == null) {
			actionBar = new ActionBarWrapper(this);
		}
		return actionBar;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.actionbar_next_step:
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
			break;
		}
	}
}
