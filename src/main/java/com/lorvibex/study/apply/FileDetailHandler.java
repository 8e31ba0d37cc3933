package com.lorvibex.study.apply;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorvibex.study.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On the main thread. 3 follows the loading of the picture: the bar moves on until the picture is
 * there, then it goes. 1 is the answer to the upload: saved closes the screen. 4 tells an error's
 * text.
 */
class FileDetailHandler extends Handler {

	private final FileDetailActivity activity;

	FileDetailHandler(FileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			if (activity.bitmapCache.get(activity.imageUrl) != null) {
				activity.progressBar.setVisibility(View.GONE);
			} else if (!activity.isFinishing()) {
				int progress = Math.min(msg.arg1 + 10, 90);
				activity.progressBar.setProgress(progress);
				sendMessageDelayed(obtainMessage(3, progress, 0), 500);
			}
			break;
		case 1:
			activity.progressDialog.dismiss();
			try {
				JSONObject json = new JSONObject((String) msg.obj);
				if (json.optBoolean("isValid")) {
					ToastUtil.show(activity, "上传成功！");
					activity.finish();
				} else {
					ToastUtil.show(activity, json.optString("errorMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show(activity, "服务器返回数据格式错误！");
			}
			break;
		case 4:
			activity.progressDialog.dismiss();
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
