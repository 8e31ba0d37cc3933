/*
 * Fetches one major off the main thread, keyed by the activity's leftId and rightId, parses it
 * into a MajorEntity and hands it to bindMajor; a failure shows the exception message.
 */
package com.lorvibex.study.university;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the major of the university (leftId) and major id (rightId) and shows it.
 */
class MajorDetailLoadTask extends RoboAsyncTask<MajorEntity> {

	@Inject
	ServerModule mStub;
	private final MajorDetailActivity activity;

	MajorDetailLoadTask(Context context, MajorDetailActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public MajorEntity call() throws Exception {
		// Both ids are read from the activity when the task runs, so they must be set before
		// execute.
		return new MajorEntity().parseJson(mStub.getMajorDetail(activity.leftId, activity.rightId));
	}

	@Override
	protected void onSuccess(MajorEntity major) {
		activity.bindMajor(major);
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
