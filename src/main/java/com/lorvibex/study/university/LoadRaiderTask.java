/*
 * Fetches the guide for the activity's searchEntity off the main thread, takes its "content" field
 * and shows it as formatted HTML in contentText; a failure shows the exception message.
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.text.Html;

import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the guide's text (HTML) and shows it.
 */
class LoadRaiderTask extends RoboAsyncTask<String> {

	@Inject
	ServerModule mStub;
	private final UniversityDetailRaiderActivity activity;

	LoadRaiderTask(Context context, UniversityDetailRaiderActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public String call() throws Exception {
		// optString yields "" when the response has no "content", so an empty text is shown rather
		// than an error.
		return mStub.getRaider(activity.searchEntity.getId()).optString("content");
	}

	@Override
	protected void onSuccess(String content) {
		activity.contentText.setText(Html.fromHtml(content));
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
