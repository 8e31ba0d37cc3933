/*
 * Takes the interview-detail screen's messages, dismissing its progress dialog first for every
 * code, even an unknown one.
 */
package com.lorvibex.study.assessment;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On the main thread, closing the loading dialog: 1 the interview's detail, 2 the answer to the
 * booking, 4 an error's text.
 */
class DetailHandler extends Handler {

	private final InterviewDetailActivity activity;

	DetailHandler(InterviewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case 1:
			activity.onDetailLoaded((String) msg.obj);
			break;
		case 2:
			try {
				JSONObject json = new JSONObject((String) msg.obj);
				// The booking answer is parsed here rather than in the activity; a valid answer
				// shows a fixed success text, otherwise the server's errorMsg.
				ToastUtil.show(activity, json.optBoolean("isValid") ? "预约成功" : json.optString("errorMsg"));
			} catch (JSONException e) {
				e.printStackTrace();
				// A booking answer that is not JSON ends in the same format-error toast used
				// elsewhere.
				ToastUtil.show(activity, "服务器返回数据格式错误！");
			}
			break;
		case 4:
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
