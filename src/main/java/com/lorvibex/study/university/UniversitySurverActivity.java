/*
 * Shows a university's info text as HTML, with the university name as the action-bar title. The
 * university comes from the Serializable extra written by newIntent. onCreate sets up the action
 * bar first and then renders getInfo() into the injected text view.
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.university_detail_raider_activity)
public class UniversitySurverActivity extends BaseActivity {
	@InjectExtra(value="UniversityDetailEntity")
	private UniversityDetailEntity detailEntity;
	@InjectView(R.id.context_item)
	private TextView contextTextView;
	
	public static Intent newIntent(Context context, UniversityDetailEntity detailEntity) {
		Intent intent = new Intent(context, UniversitySurverActivity.class);
		intent.putExtra("UniversityDetailEntity", detailEntity);
		return intent;
	}

	protected void setupActionBar() {
		final ActionBar bar = getSupportActionBar();
		Drawable leftDrawable;
		Drawable rightDrawable;
		String title;
		leftDrawable = getResources().getDrawable(R.drawable.back);
		rightDrawable = getResources().getDrawable(R.drawable.phone);
		
		// Without an entity the action bar is left unconfigured instead of getting a default
		// title.
		if (detailEntity != null) {
			title = detailEntity.getTitle();
			ActionBarHelper.setup(this, bar, leftDrawable, title, rightDrawable);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		// Html.fromHtml turns the markup into styled text, so tags in the info string are rendered
		// instead of shown literally.
		contextTextView.setText(Html.fromHtml(detailEntity.getInfo()));
	}
}
