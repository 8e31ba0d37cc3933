/*
 * Supplies a fixed two-entry list of degree levels to the shared search screen, and sets its
 * action bar with a back icon, a fixed title and a phone icon.
 */
package com.lorvibex.study.university;

import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.ArrayList;
import java.util.List;

public class UniversityEducationSearchActivity extends BaseSearchActivity {

	@Override
	protected void setupActionBar() {
		ActionBarHelper.setup(
				this, 
				getSupportActionBar(),
				getResources().getDrawable(R.drawable.back), 
				"留学学历", 
				getResources().getDrawable(R.drawable.phone));
	}

	@Override
	public List<BaseSearchEntity> loadItems() {
		// The entries are built locally with ids "1" and "2", so this list makes no server call.
		List<BaseSearchEntity> list = new ArrayList<BaseSearchEntity>();
		BaseSearchEntity entity = new BaseSearchEntity();
		entity.setId("1");
		entity.setTitle("本科");
		list.add(entity);
		entity = new BaseSearchEntity();
		entity.setId("2");
		entity.setTitle("硕士");
		list.add(entity);
		return list;
	}

}
