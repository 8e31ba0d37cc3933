package com.lorvibex.study.master;

/**
 * The success cases of an admission officer's university.
 */
public class RecruitCaseFragment extends ExpertCaseFragment {

	public static RecruitCaseFragment newInstance(String id) {
		return withId(new RecruitCaseFragment(), id);
	}
}
