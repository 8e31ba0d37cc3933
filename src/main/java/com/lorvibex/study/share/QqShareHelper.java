/*
 * Packs a QQ Zone share request into a Bundle and passes this object as its listener, so the three
 * callbacks report the outcome with a toast on the activity given at construction. One Tencent
 * instance is made per helper and reused for each share.
 */
package com.lorvibex.study.share;

import android.app.Activity;
import android.os.Bundle;

import com.lorvibex.study.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * Shares a web page to QQ Zone.
 */
public class QqShareHelper implements IUiListener {

	private final Activity activity;
	private final Tencent tencent;

	public QqShareHelper(Activity activity) {
		this.activity = activity;
		this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
	}

	/** The picture at imageUrl, when given, goes with the page. */
	public void share(String url, String title, String text, String imageUrl) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", text);
		params.putString("targetUrl", url);
		ArrayList<String> images = new ArrayList<String>();
		// A null imageUrl still sends an empty list under the key, so the request always carries
		// it.
		if (imageUrl != null) {
			images.add(imageUrl);
		}
		params.putStringArrayList("imageUrl", images);
		tencent.shareToQzone(activity, params, this);
	}

	@Override
	public void onComplete(Object response) {
		ToastUtil.show(activity, "分享成功");
	}

	@Override
	public void onError(UiError error) {
		ToastUtil.show(activity, "分享失败");
	}

	@Override
	public void onCancel() {
		ToastUtil.show(activity, "分享取消");
	}
}
