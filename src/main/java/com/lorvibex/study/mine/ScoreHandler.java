package com.lorvibex.study.mine;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On the main thread: message 1 shows the exam's subjects, message 2 closes the screen once the
 * scores are saved, message 90 tells an error's text.
 */
class ScoreHandler extends Handler {

	private final ModifyScoreActivity activity;

	ScoreHandler(ModifyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
		case 2:
			try {
				JSONObject json = new JSONObject((String) msg.obj);
				if (!json.optBoolean("isValid")) {
					ToastUtil.show(activity, json.optString("errorMsg"));
				} else if (msg.what == 1) {
					activity.parseSubjects(json);
					activity.refreshItemViews();
				} else {
					activity.finishWithResult();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show(activity, "服务器返回数据格式错误！");
			}
			break;
		case 90:
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
