/*
 * Fills the shared search screen with rating-level items fetched from the server stub, under a
 * fixed title with back and phone icons.
 */
package com.lorvibex.study.university;

import com.lorvibex.study.R;
import com.lorvibex.study.server.exception.OperationFailedException;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.List;

import org.json.JSONException;

public class UniversityScoreSearchActivity extends BaseSearchActivity {

	@Override
	protected void setupActionBar() {
		ActionBarHelper.setup(
				this, 
				getSupportActionBar(),
				getResources().getDrawable(R.drawable.back), 
				"院校评级", 
				getResources().getDrawable(R.drawable.phone));
	}

	@Override
	public List<BaseSearchEntity> loadItems() throws OperationFailedException,
			JSONException {
		// The request takes no arguments, so every load asks for the same list.
		return mStub.getScoreLevelItems();
	}

}
