/*
 * Fetches the home data on a background thread and passes it to the fragment's showHome on the
 * main thread. It skips that step if the fragment is no longer added.
 */
package com.lorvibex.study.home;

import roboguice.util.RoboAsyncTask;

/**
 * Loads what the home tab shows.
 */
class LoadHomeTask extends RoboAsyncTask<HomeEntity> {

	private final HomeTabFragment fragment;

	LoadHomeTask(HomeTabFragment fragment) {
		super(fragment.getActivity());
		this.fragment = fragment;
	}

	@Override
	public HomeEntity call() throws Exception {
		return fragment.mStub.getHome();
	}

	@Override
	protected void onSuccess(HomeEntity home) {
		if (fragment.isAdded()) {
			fragment.showHome(home);
		}
	}
}
