package com.lorvibex.study.university;

/**
 * The programs of one master's or doctoral application item of the university, with their entry
 * requirements.
 */
public class SearchRequirementFragment extends RequirementFragment {

	public static SearchRequirementFragment newInstance(UniversityDetailEntity detail, BaseSearchEntity item) {
		return withArguments(new SearchRequirementFragment(), detail, item);
	}
}
