package com.lorvibex.study.assessment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On the main thread, the steps of an assessment: 1 the new record (its rc_id), which then has its
 * status changed; 2 the changed status, after which the results are asked for; 4 the results,
 * shown by AssessResultActivity. 3 (a failed step) tries the status once more, then shows no
 * result.
 */
class LoadHandler extends Handler {

	private final AssessLoadActivity activity;

	LoadHandler(AssessLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1: {
				JSONObject json = new JSONObject((String) msg.obj);
				if (!json.optBoolean("isValid")) {
					ToastUtil.show(activity, json.optString("errorMsg"));
					activity.finish();
				} else {
					activity.rcId = json.getJSONObject("result").optString("rc_id");
					activity.changeStatus();
				}
				break;
			}
			case 2: {
				JSONObject json = new JSONObject((String) msg.obj);
				if (json.optBoolean("isValid")) {
					activity.loadResultList();
				} else {
					activity.proceedToResult();
				}
				break;
			}
			case 3:
				activity.proceedToResult();
				break;
			case 4: {
				Intent intent = new Intent(activity, AssessResultActivity.class);
				intent.putExtra("resultStr", (String) msg.obj);
				intent.putExtra("rc_id", activity.rcId);
				intent.putExtra("title", activity.title);
				activity.startActivity(intent);
				activity.finish();
				break;
			}
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(activity, "服务器返回数据格式错误！");
		}
	}
}
