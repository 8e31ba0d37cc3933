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
		List<BaseSearchEntity> list = new ArrayList<BaseSearchEntity>();
		BaseSearchEntity e = new BaseSearchEntity();
		e.setId("1");
		e.setTitle("本科");
		list.add(e);
		e = new BaseSearchEntity();
		e.setId("2");
		e.setTitle("硕士");
		list.add(e);
		return list;
	}

}
