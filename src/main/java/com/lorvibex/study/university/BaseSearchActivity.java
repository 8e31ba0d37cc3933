package com.lorvibex.study.university;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A picker: the tapped entry goes back to the caller as "baseEntity".
 */
public abstract class BaseSearchActivity extends BaseSearchListActivity {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BaseSearchEntity entity = (BaseSearchEntity) parent.getAdapter().getItem(position);
		setResult(RESULT_OK, new Intent().putExtra("baseEntity", entity));
		finish();
	}
}
