package com.lorvibex.study.server;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorvibex.study.util.ToastUtil;

import org.json.JSONObject;

/**
 * On the main thread. LOADING follows the loading of the picture: the bar moves on until the
 * picture is there, then it goes. UPLOADED is the answer to the upload: a saved material closes the
 * screen. UPLOAD_FAILED tells an error's text.
 */
class ImageLoadHandler extends Handler {

	static final int UPLOADED = 1;
	static final int LOADING = 3;
	static final int UPLOAD_FAILED = 4;

	private final MineFileDetailActivity activity;

	ImageLoadHandler(MineFileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LOADING:
			if (activity.bitmapCache.get(activity.imageUrl) != null) {
				activity.progressBar.setVisibility(View.GONE);
			} else if (!activity.isFinishing()) {
				int progress = Math.min(msg.arg1 + 10, 90);
				activity.progressBar.setProgress(progress);
				sendMessageDelayed(obtainMessage(LOADING, progress, 0), 500);
			}
			break;
		case UPLOADED: {
			activity.progressDialog.dismiss();
			JSONObject json = parse((String) msg.obj);
			if (json.optBoolean("isValid")) {
				ToastUtil.show(activity, "上传成功！");
				activity.finish();
			} else {
				ToastUtil.show(activity, json.optString("errorMsg", "服务器返回数据格式错误！"));
			}
			break;
		}
		case UPLOAD_FAILED:
			activity.progressDialog.dismiss();
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}

	private static JSONObject parse(String body) {
		try {
			return new JSONObject(body);
		} catch (Exception e) {
			return new JSONObject();
		}
	}
}
