/*
 * Registers the app with WeChat once per helper. Each share then builds a web page message with a
 * title, a description and an optional thumbnail, and sends it as one request whose transaction is
 * the current time in milliseconds. When WeChat is not installed, nothing is sent and the user
 * sees a toast instead.
 */
package com.lorvibex.study.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorvibex.study.R;
import com.lorvibex.study.util.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page through WeChat: scene 0 to a chat, 1 to the moments.
 */
public class WechatShareHelper {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private final Activity activity;
	private final IWXAPI wxApi;

	public WechatShareHelper(Activity activity) {
		this.activity = activity;
		this.wxApi = WXAPIFactory.createWXAPI(activity, APP_ID, false);
		wxApi.registerApp(APP_ID);
	}

	/** The picture at imagePath, else the app's icon, is the thumbnail. */
	public void share(String url, String title, String text, String imagePath, int scene) {
		if (!wxApi.isWXAppInstalled()) {
			ToastUtil.show(activity, "您尚未安装微信客户端，请安装后使用。");
			return;
		}
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage(page);
		message.title = title;
		message.description = text;
		// decodeFile gives null for a path it cannot read, and the message then goes without a
		// thumbnail; the icon is used only when no path is given.
		Bitmap bitmap = imagePath != null ? BitmapFactory.decodeFile(imagePath)
				: BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
		if (bitmap != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Every thumbnail is stretched to 150 by 150 pixels, whatever its aspect ratio, and
			// stored as JPEG at quality 80.
			Bitmap.createScaledBitmap(bitmap, 150, 150, true).compress(Bitmap.CompressFormat.JPEG, 80, out);
			message.thumbData = out.toByteArray();
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		// Any scene other than 1, including 0 or an out-of-range value, goes to a chat.
		req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}
}
