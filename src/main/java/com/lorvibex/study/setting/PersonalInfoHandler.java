package com.lorvibex.study.setting;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * Ends an avatar upload on the screen: the new avatar is kept and shown, or the reason is told.
 */
class PersonalInfoHandler extends Handler {

	private final PersonalInfo activity;

	PersonalInfoHandler(PersonalInfo activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UploadAvatarThread.UPLOADED:
			activity.progressDialog.dismiss();
			activity.userInfo.setAvatarUrl((String) msg.obj);
			activity.userInfo.save(activity);
			activity.bindUserInfo();
			ToastUtil.show(activity, "头像上传成功");
			break;
		case UploadAvatarThread.FAILED:
			activity.progressDialog.dismiss();
			ToastUtil.show(activity, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
