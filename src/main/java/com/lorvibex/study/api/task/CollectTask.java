/*
 * Adds a favourite off the main thread. call() reads the signed-in user id when it runs and passes
 * it with the token, item id and type to the server stub. The outcome is a toast plus listener
 * calls on the main thread.
 */
package com.lorvibex.study.api.task;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * Adds an item to the user's favourites. Types: 1 expert or officer,
 * 2 university, 4 web item.
 */
public class CollectTask extends RoboAsyncTask<Void> {

	@Inject
	ServerModule mStub;
	private final String id;
	private final String token;
	private final int type;
	private final CollectListener listener;

	public CollectTask(Context context, String id, String token, int type, CollectListener listener) {
		super(context);
		this.id = id;
		this.token = token;
		this.type = type;
		this.listener = listener;
	}

	@Override
	public Void call() throws Exception {
		mStub.collect(AppUserInfo.load(context).getUserId(), token, id, type);
		return null;
	}

	@Override
	protected void onSuccess(Void result) {
		ToastUtil.show(context, "收藏成功");
		// success() and then collectSuccess() both fire, so either override works. fail() carries
		// no text; only the toast shows the error.
		listener.success();
		listener.collectSuccess();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
		listener.fail();
	}
}
