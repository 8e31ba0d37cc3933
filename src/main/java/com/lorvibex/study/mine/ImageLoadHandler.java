package com.lorvibex.study.mine;

import android.os.Handler;
import android.os.Message;

/**
 * Message 3 checks the picture: while it is not loaded the spinner shows and the check comes back
 * after 500 ms; once it is there, or the screen has left its window, the spinner goes.
 */
class ImageLoadHandler extends Handler {

	private final GuestMetialDetailActivity activity;

	ImageLoadHandler(GuestMetialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 3) {
			return;
		}
		if (activity.bitmapCache.get(activity.imgUrl) == null && activity.windowAttached) {
			activity.getHelper().showLoading();
			sendMessageDelayed(obtainMessage(3, msg.arg1, 0), 500);
		} else {
			activity.getHelper().hideLoading();
		}
	}
}
