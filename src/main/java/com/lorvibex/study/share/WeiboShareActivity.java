/*
 * Shares a link, image or text through the installed Weibo client. onCreate reads the extras, sets
 * a default title, shortens long descriptions and loads a thumbnail. It then registers with the
 * Weibo API and sends the share at once. The client's supported API level picks either a
 * multi-part message or a single-media message. Weibo returns its result through onNewIntent, and
 * handleWeiboResponse passes it to onResponse, which shows a toast and finishes.
 */
package com.lorvibex.study.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.mine.StringUtils;
import com.lorvibex.study.util.ToastUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShareActivity extends BaseActivity implements View.OnClickListener, IWeiboHandler.Response {
	// 微博微博分享接口实例
	private IWeiboShareAPI weiboApi;
	
	/**
	 * These are filled once in onCreate from intent extras and read by the message builders. Any
	 * that were not supplied stay null.
	 */
	private String shareUrl;
	private String shareTitle;
	private String shareDescription;
	private String imagePath;
	private Bitmap thumbnail;
 
	/**
	 * 使用网页或者图片或者文本进行分享
	 */
	public static Intent createIntent(Context context, String url, String title, String description, String imagePath) {
		// These extra keys must match the getStringExtra keys read in onCreate.
		Intent result = new Intent(context, WeiboShareActivity.class);
		if (!StringUtils.isEmpty(url)) {
			result.putExtra("share_url", url);
		}
		if (!StringUtils.isEmpty(title)) {
			result.putExtra("share_title", title);
		}
		if (!StringUtils.isEmpty(description)) {
			result.putExtra("share_description", description);
		}
		if (!StringUtils.isEmpty(imagePath)) {
			result.putExtra("share_image_path", imagePath);
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		shareUrl = this.getIntent().getStringExtra("share_url");
		
		shareTitle = this.getIntent().getStringExtra("share_title");
		if (StringUtils.isEmpty(shareTitle)) {
			shareTitle = "留学掌中宝";
		}
		
		shareDescription = this.getIntent().getStringExtra("share_description");
		imagePath = this.getIntent().getStringExtra("share_image_path");

		// Descriptions over 140 characters keep their first 137 and gain "...", giving exactly
		// 140. A 200-character text becomes 137 + 3 = 140 characters.
		if (!StringUtils.isEmpty(shareDescription) && shareDescription.length() > 140) {
			shareDescription = shareDescription.substring(0, 137) + "...";
		}
		
		if (!StringUtils.isEmpty(imagePath)) {
			// A given path is decoded from file. Otherwise the launcher icon is used, so with no
			// path there is still a thumbnail.
			thumbnail = BitmapFactory.decodeFile(imagePath);
		} else {
			thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		}

		// 微博分享接口实例化
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// 注册应用到微博客户端（ 将应用注册到微博）
		weiboApi.registerApp();

		// When isWeiboAppInstalled() returns false, the activity finishes without sharing. Otherwise sharing starts
		// at once, with no tap needed.
		if (!weiboApi.isWeiboAppInstalled()) {
			Toast.makeText(this, "您尚未安装微博客户端，请安装后使用。", Toast.LENGTH_LONG).show();
			finish();
		} else {
			// 重建时处理微博返回的结果
			if (savedInstanceState != null) {
				// When the activity is recreated, the original intent is checked for a Weibo
				// response before share() runs again.
				weiboApi.handleWeiboResponse(getIntent(), this);
			}
			share();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.actionbar_next_step:
			share();
			break;
		}
	}
	
	// 点击发表微博按钮回调
	private void share() {
		shareByClient();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Weibo delivers its result to this existing activity as a new intent. handleWeiboResponse
		// turns that into an onResponse call.
		weiboApi.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Result codes other than these three show no toast, but the activity still finishes.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK: // 成功
			ToastUtil.showText(this, "分享成功");
			break;
		case WBConstants.ErrorCode.ERR_CANCEL: // 取消
			ToastUtil.showText(this, "分享取消");
			break;
		case WBConstants.ErrorCode.ERR_FAIL: // 失败
			ToastUtil.showText(this, "分享失败");
			break;
		}
		finish();
	}
	
	/**
	 * 通过微博客户端分享，按客户端支持的 API 版本选择发送方式。
	 */
	private void shareByClient() {
		// 检查微博客户端环境是否正常，不支持时提示用户
		if (weiboApi.isWeiboAppSupportAPI()) {
			// Clients reporting API level 10351 or higher receive a multi-part message. Older ones
			// get the single-media request.
			if (weiboApi.getWeiboAppSupportAPI() >= 10351) {
				sendMultiMessage(); // 支持 Api >= 10351
			} else {
				sendSingleMessage(); // 低版本客户端发送单条消息
			}
		} else {
			// Nothing is sent and the activity stays open until the user leaves it.
			ToastUtil.showText(this, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。");
		}
	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。 注意：当
	 * {@link IWeiboShareAPI#getWeiboAppSupportAPI()} 返回的 API 版本 >= 10351 时使用此方法发送消息。
	 */
	private void sendMultiMessage() {
		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// A URL sends a webpage card plus text. Without one, the thumbnail, which the
		// launcher-icon fallback usually provides, sends an image. Plain text is used only when
		// the thumbnail is null.
		if (!StringUtils.isEmpty(shareUrl)) {
			weiboMessage.mediaObject = createWebpageObject();
			weiboMessage.textObject = createTextObject();
		} else if (thumbnail != null) {
			weiboMessage.imageObject = createImageObject();
		} else {
			weiboMessage.textObject = createTextObject();
		}

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用 transaction 唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		weiboApi.sendRequest(request);
	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。 注意：
	 * 当 {@link IWeiboShareAPI#getWeiboAppSupportAPI()} 返回的 API 版本 < 10351 时使用此方法发送。
	 */
	private void sendSingleMessage() {

		// 1. 初始化微博的分享消息
		WeiboMessage weiboMessage = new WeiboMessage();
		
		// A single message holds one media object, chosen in order: a URL webpage, then an image
		// when an image path was given, otherwise text.
		if (!StringUtils.isEmpty(shareUrl)) {
			weiboMessage.mediaObject = createWebpageObject();
		} else if (!StringUtils.isEmpty(imagePath)) {
			weiboMessage.mediaObject = createImageObject();
		} else {
			weiboMessage.mediaObject = createTextObject();
		}

		// 2. 初始化从第三方到微博的消息请求
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// 用 transaction 唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		weiboApi.sendRequest(request);
	}

	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject createTextObject() {
		
		TextObject result = new TextObject();
		// The text is the possibly shortened description, and stays null when none was supplied.
		result.text = shareDescription;

		return result;
	}

	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject createImageObject() {
		ImageObject result = new ImageObject();
		result.title = shareTitle;
		result.description = shareDescription;
		
		if (thumbnail != null) {
			// The thumbnail is scaled to exactly 100 by 100 whatever its aspect ratio. The full
			// bitmap is still set as the image below.
			result.setThumbImage(Bitmap.createScaledBitmap(thumbnail, 100, 100, true));
		}
		result.setImageObject(thumbnail);
		return result;
	}


	/**
	 * 创建多媒体（网页）消息对象。
	 * 
	 * @return 多媒体（网页）消息对象。
	 */
	private WebpageObject createWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		// A fresh GUID is generated on every call, so each send gets a new identifier.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = shareTitle;
		mediaObject.description = shareDescription;
		
		if (thumbnail != null) {
			mediaObject.setThumbImage(Bitmap.createScaledBitmap(thumbnail, 100, 100, true));
		}
		
		// A non-empty shareUrl is what selects this builder, so actionUrl is set whenever it is
		// used.
		mediaObject.actionUrl = shareUrl;
		mediaObject.defaultText = "微博分享";
		return mediaObject;
	}
}
