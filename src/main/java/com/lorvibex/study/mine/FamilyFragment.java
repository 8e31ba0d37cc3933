package com.lorvibex.study.mine;

import com.lorvibex.study.R;

/**
 * 家庭背景: the parents' work and the family's income.
 */
public class FamilyFragment extends FormSectionFragment {

	public FamilyFragment() {
		super(R.layout.mine_family_fragment, "Family", new int[] { R.id.family_father_job, R.id.family_mother_job, R.id.family_income },
				new String[] { "father_job", "mother_job", "income" });
	}
}
