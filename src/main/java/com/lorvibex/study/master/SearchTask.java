/*
 * Runs an officer search in the background with the given filters and parses the array with
 * RecruitFragment.recruits. It hands the list to RecruitSearchListActivity; a failure shows the
 * exception message as a toast.
 */
package com.lorvibex.study.master;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import java.util.List;

import roboguice.util.RoboAsyncTask;

/**
 * Finds the officers of a country, education level and university.
 */
class SearchTask extends RoboAsyncTask<List<RecruitEntity>> {

	@Inject
	ServerModule mStub;
	private final RecruitSearchListActivity activity;
	private final String city;
	private final String education;
	private final String university;

	SearchTask(Context context, RecruitSearchListActivity activity, String city, String education, String university) {
		super(context);
		this.activity = activity;
		this.city = city;
		this.education = education;
		this.university = university;
	}

	@Override
	public List<RecruitEntity> call() throws Exception {
		// The three filters fill the first three slots of getRecruits in order, and the last slot,
		// apply type, is always null. RecruitFragment fills the same slots with its own country,
		// null, university and apply type.
		return RecruitFragment.recruits(mStub.getRecruits(city, education, university, null));
	}

	@Override
	protected void onSuccess(List<RecruitEntity> list) {
		// results is set before setupList. ResultItemClickListener later indexes this list by the
		// tapped position.
		activity.results = list;
		activity.setupList();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
