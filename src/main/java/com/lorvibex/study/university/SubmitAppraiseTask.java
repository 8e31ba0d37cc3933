/*
 * Sends the user's ratings and comment off the main thread, with the user id and name taken from
 * the activity's userInfo. On success it shows a toast, clears the form and starts a
 * LoadAppraiseTask, so the shown appraisal includes the new entry.
 */
package com.lorvibex.study.university;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Sends the user's five ratings (0 to 100) and comment; then the form is cleared and the appraisal
 * loaded anew.
 */
class SubmitAppraiseTask extends RoboAsyncTask<Void> {

	@Inject
	ServerModule mStub;
	private final UniversityAppriase activity;
	private final float[] values;
	private final String comment;

	SubmitAppraiseTask(Context context, UniversityAppriase activity, float value1, float value2, float value3,
			float value4, float value5, String comment) {
		super(context);
		this.activity = activity;
		// Packs the five ratings, in argument order, into the array sent to submitAppraise.
		this.values = new float[] { value1, value2, value3, value4, value5 };
		this.comment = comment;
	}

	@Override
	public Void call() throws Exception {
		mStub.submitAppraise(activity.userInfo.getUserId(), activity.userInfo.getUsername(),
				activity.universityDetail.getId(), values, comment);
		// With a Void result type, null is the only value call can return.
		return null;
	}

	@Override
	protected void onSuccess(Void result) {
		ToastUtil.show(context, "评价成功");
		activity.resetForm();
		new LoadAppraiseTask(context, activity).execute();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
