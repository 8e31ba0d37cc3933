/*
 * Shows the application-guide items for one university and opens a detail screen for each tapped
 * item. newIntent stores the university under "universityEntity", which the injected field reads
 * back. The university's id feeds loadItems, and its title builds the action-bar text.
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.app.ActionBar;
import com.lorvibex.study.R;
import com.lorvibex.study.server.exception.OperationFailedException;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.List;

import org.json.JSONException;

import roboguice.inject.InjectExtra;

public class UniversityRaiderActivity extends BaseSearchListActivity {
	@InjectExtra(value="universityEntity")
	protected UniversityDetailEntity universityEntity;
	
	public static Intent newIntent(Context context, UniversityDetailEntity universityEntity) {
		Intent intent = new Intent(context, UniversityRaiderActivity.class);
		intent.putExtra("universityEntity", universityEntity);
		return intent;
	}
	
	@Override
	public List<BaseSearchEntity> loadItems() throws OperationFailedException,
			JSONException {
		// Items are fetched from the server stub by university id; failures surface as the
		// declared exceptions.
		return mStub.getRaiderItems(universityEntity.getId());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BaseSearchAdapter adapter = (BaseSearchAdapter)parent.getAdapter();
		BaseSearchEntity entity = adapter.getItem(position);
		// Only the tapped item goes to the detail screen, not the university.
		startActivity(UniversityDetailRaiderActivity.createIntent(UniversityRaiderActivity.this, entity));
	}

	@Override
	protected void setupActionBar() {
		final ActionBar bar = getSupportActionBar();
		Drawable leftDrawable;
		Drawable rightDrawable;
		String title;
		leftDrawable = getResources().getDrawable(R.drawable.back);
		rightDrawable = getResources().getDrawable(R.drawable.phone);
		// The title is the university name followed by a fixed suffix; a null name would appear as
		// the text "null".
		title = universityEntity.getTitle()+"申请攻略";
		ActionBarHelper.setup(this, bar, leftDrawable, title, rightDrawable);
	}
}
