package com.lorvibex.study.master;

/**
 * A tab of MasterActivity that lists what matches the filters chosen in
 * ExpertAndCaseSearchActivity; a null filter matches everything.
 */
public interface SearchableFragment {

	void applySearch(int page, String country, String city, String applyType);
}
