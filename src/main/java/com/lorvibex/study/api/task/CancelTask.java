/*
 * Removes a favourite off the main thread. call() sends the signed-in user id, the token, the item
 * id and the type to the server stub. onSuccess or onException then runs on the main thread, shows
 * a toast and tells the listener.
 */
package com.lorvibex.study.api.task;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Removes an item from the user's favourites (types as in CollectTask).
 */
public class CancelTask extends RoboAsyncTask<Void> {

	/**
	 * Filled by RoboGuice injection; unlike SendVerifyTask, this task is not handed the stub by
	 * its caller.
	 */
	@Inject
	ServerModule mStub;
	private final String id;
	private final String token;
	private final int type;
	private final CancelListener listener;

	public CancelTask(Context context, String id, String token, int type, CancelListener listener) {
		super(context);
		this.id = id;
		this.token = token;
		this.type = type;
		this.listener = listener;
	}

	@Override
	public Void call() throws Exception {
		// The user id is read when the task runs, not when it is built.
		mStub.cancelCollect(AppUserInfo.load(context).getUserId(), token, id, type);
		return null;
	}

	@Override
	protected void onSuccess(Void result) {
		ToastUtil.show(context, "已取消收藏");
		// Both success forms fire, an empty message and then cancelSuccess, so a screen may
		// override either one.
		listener.success("");
		listener.cancelSuccess();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
		listener.fail(e.getMessage());
	}
}
