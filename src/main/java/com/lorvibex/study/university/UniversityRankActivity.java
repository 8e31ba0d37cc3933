/*
 * Shows university rankings in three list views and lets the user change which ranking is shown.
 * onCreate starts an overall-ranking task in mode 1 right away. The right action-bar button opens
 * a selection screen for this university with request code 1. When that screen returns OK with a
 * RankSelectEntity, onActivityResult reloads the rankings and then replaces the action-bar title
 * with the selection's title.
 */
package com.lorvibex.study.university;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.university_rank_activity)
public class UniversityRankActivity extends BaseActivity {
	
	@InjectExtra(value = "universityId")
	protected String universityId;
	@InjectView(R.id.list)
	ListView rankListView;
	@InjectView(R.id.list1)
	ListView deptRankListView;
	@InjectView(R.id.list2)
	ListView majorRankListView;
	@InjectView(R.id.dept_rank_layout)
	View deptRankLayout;
	@Inject
	protected ServerModule mStub;

	public static Intent newIntent(Context context, String universityId) {
		Intent intent = new Intent(context, UniversityRankActivity.class);
		intent.putExtra("universityId", universityId);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		// Mode 1 is the same task loadRank starts for action 1, so the first screen matches
		// picking that option.
		new UniversityRankTask(this, this, 1).execute();
	}
	
	protected void setupActionBar() {
		Drawable left = getResources().getDrawable(R.drawable.back);
		Drawable right = getResources().getDrawable(R.drawable.title_select);
		ActionBarHelper.setup(this, getSupportActionBar(), left, "大学综合排名", right);
	}

	@Override
	public void onClick(View v) {
		// Only the home and next-step buttons are handled here; any other click does nothing and
		// is not passed to the superclass.
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.actionbar_next_step:
			openRankSelect();
			break;
		}
	}

	private void openRankSelect() {
		Intent intent = RankSelectActivity.newIntent(this, universityId);
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code must match the 1 used in openRankSelect. A cancelled result or a null
		// Intent is ignored.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			RankSelectEntity entity = (RankSelectEntity)data.getSerializableExtra("RankSelectEntity");
			loadRank(entity);
			updateTitle(entity);
		}
	}

	private void updateTitle(RankSelectEntity entity) {
		// The title TextView is looked up inside the action bar's custom view by id.
		View v = getSupportActionBar().getCustomView();
		TextView titleTv = (TextView) v.findViewById(R.id.actionbar_title_layout);
		titleTv.setText(entity.getTitle());
	}

	// action 1 and 2 load the overall rankings, 3 loads the ranking with the selected id
	private void loadRank(RankSelectEntity entity) {
		// An action outside 1 to 3 starts no task, but updateTitle still runs afterwards and
		// changes the title.
		switch (entity.getAction()) {
		case 1:
			new UniversityRankTask(this, this, 1).execute();
			break;
		case 2:
			new UniversityRankTask(this, this, 2).execute();
			break;
		case 3:
			new UniversityRankByIdTask(this, this, entity.getId()).execute();
			break;
		}
	}
}
