/*
 * Lists the application items for one university and opens the apply screen for the tapped item.
 * The university arrives as the Serializable extra written by newIntent. Its id drives loadItems,
 * and onItemClick passes both the university and the chosen item on.
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvibex.study.R;
import com.lorvibex.study.server.exception.OperationFailedException;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.List;

import org.json.JSONException;

import roboguice.inject.InjectExtra;

public class UniversityMarstApplyActivity extends BaseSearchListActivity {
	@InjectExtra(value="UniversityDetailEntity")
	private UniversityDetailEntity detailEntity;
	
	public static Intent newIntent(Context context, UniversityDetailEntity detailEntity) {
		Intent intent = new Intent(context, UniversityMarstApplyActivity.class);
		intent.putExtra("UniversityDetailEntity", detailEntity);
		return intent;
	}
	
	@Override
	public List<BaseSearchEntity> loadItems() throws OperationFailedException,
			JSONException {
		// This needs the UniversityDetailEntity extra to be present. OperationFailedException and
		// JSONException from the stub propagate to the caller.
		return mStub.getMasterApplyItems(detailEntity.getId());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's adapter is cast to BaseSearchAdapter, and position indexes straight into its
		// items.
		BaseSearchAdapter adapter = (BaseSearchAdapter)parent.getAdapter();
		BaseSearchEntity entity = adapter.getItem(position);
		startActivity(UniversityApplyActivity.createIntent(this, detailEntity, entity));
	}

	@Override
	protected void setupActionBar() {
		ActionBarHelper.setup(
				this, 
				getSupportActionBar(),
				getResources().getDrawable(R.drawable.back), 
				"硕博申请", 
				getResources().getDrawable(R.drawable.phone));
	}
}
