/*
 * Handles the HTTP response of an image upload from the info screen. The loading dialog is shown
 * on start and dismissed on both failure and success. A valid response stores the returned file
 * name in avatarPath or backgroundPath, chosen by editingAvatar, and then saves the user info.
 */
package com.syritec.lorvibex.my;

import android.util.Log;

import com.syritec.lorvibex.bean.ImageResponse;
import com.syritec.lorvibex.utils.JsonMapper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// 上传图片回调
class AvatarUploadCallback extends RequestCallBack<String> {

    final InfoActivity activity;

    AvatarUploadCallback(InfoActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d("failure", msg);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.d("result", responseInfo.result);
        ImageResponse response = JsonMapper.fromJson(responseInfo.result, ImageResponse.class);

        // The validity flag arrives as a string; "true" and "1" both count as success, and any
        // other value skips the save but still shows errorMsg.
        if ("true".equals(response.isValid) || "1".equals(response.isValid)) {
            if (activity.editingAvatar) {
                activity.avatarPath = response.result.name;
                // Clearing the other path leaves only the edited image's name set when
                // saveUserInfo runs.
                activity.backgroundPath = null;
            } else {
                activity.backgroundPath = response.result.name;
                activity.avatarPath = null;
            }
            activity.saveUserInfo();
        }
        activity.showToast(response.errorMsg);
        activity.loadingDialog.dismiss();
    }
}
