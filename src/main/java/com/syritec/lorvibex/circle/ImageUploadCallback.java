/*
 * Handles the reply to one picture upload from the post form. The activity's picCount holds how
 * many uploads are still pending, and the shared loading dialog is shown at each start and closed
 * only when that count reaches zero.
 */
package com.syritec.lorvibex.circle;

import android.util.Log;

import com.syritec.lorvibex.bean.ImageResponse;
import com.syritec.lorvibex.utils.JsonMapper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ImageUploadCallback extends RequestCallBack<String> {

	final SendPostActivity activity;
	
	final String imagePath;
	
	ImageUploadCallback(SendPostActivity activity, String imagePath) {
		this.activity = activity;
		this.imagePath = imagePath;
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
        // A valid reply adds the local path and the server's file name in the same step, so entry
        // i of selectedPics and picUrls describe the same picture.
        if ("true".equals(response.isValid) || "1".equals(response.isValid)) {
        	activity.selectedPics.add(imagePath);
        	activity.picUrls.add(response.result.name);
        	activity.adapter.notifyDataSetChanged();
        }
        // The count drops on success and failure alike. With three uploads, the dialog closes
        // after the third reply, whichever one that is.
        activity.picCount--;
        if (activity.picCount == 0) {
        	activity.loadingDialog.dismiss();
        }
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d("failure", msg);
		activity.picCount--;
		if (activity.picCount == 0) {
        	activity.loadingDialog.dismiss();
        }
		
	}
}
