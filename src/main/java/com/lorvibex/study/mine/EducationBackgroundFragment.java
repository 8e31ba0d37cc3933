package com.lorvibex.study.mine;

import com.lorvibex.study.R;

/**
 * 教育背景: the school, the major, the grade point average and the rank in class.
 */
public class EducationBackgroundFragment extends FormSectionFragment {

	public EducationBackgroundFragment() {
		super(R.layout.mine_education_fragment, "EduBackground", new int[] { R.id.edu_school, R.id.edu_major, R.id.edu_gpa, R.id.edu_rank },
				new String[] { "school", "major", "gpa", "rank" });
	}
}
