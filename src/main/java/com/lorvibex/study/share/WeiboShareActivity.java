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
import com.sina.weibo.sdk.api.a.e;
import com.sina.weibo.sdk.api.a.h;
import com.sina.weibo.sdk.api.a.i;
import com.sina.weibo.sdk.api.a.j;
import com.sina.weibo.sdk.api.a.l;
import com.sina.weibo.sdk.api.a.r;

public class WeiboShareActivity extends BaseActivity implements View.OnClickListener, h {
	// 微博微博分享接口实例
	private i weiboApi;
	
	private String shareUrl;
	private String shareTitle;
	private String shareDescription;
	private String imagePath;
	private Bitmap thumbnail;
 
	/**
	 * 使用网页或者图片或者文本进行分享
	 */
	public static Intent createIntent(Context context, String url, String title, String description, String imagePath) {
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
		// The title falls back to a fixed default when the extra is missing or empty. The
		// description has no default and may stay null.
		if (StringUtils.isEmpty(shareTitle)) {
			shareTitle = "留学掌中宝";
		}
		
		shareDescription = this.getIntent().getStringExtra("share_description");
		imagePath = this.getIntent().getStringExtra("share_image_path");

		// Longer descriptions are cut to 137 characters plus "..."; for example, 200 characters
		// become 140.
		if (!StringUtils.isEmpty(shareDescription) && shareDescription.length() > 140) {
			shareDescription = shareDescription.substring(0, 137) + "...";
		}
		
		// decodeFile returns null for an unreadable path, so thumbnail can be null here. Without a
		// path, the launcher icon is decoded instead.
		if (!StringUtils.isEmpty(imagePath)) {
			thumbnail = BitmapFactory.decodeFile(imagePath);
		} else {
			thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		}

		// 微博分享接口实例化
		weiboApi = r.a(this, "YOUR_WEIBO_APP_KEY");
		// 注册应用到微博客户端（ 将应用注册到微博）
		weiboApi.d();

		// When a() returns false, the activity finishes without sharing. Otherwise sharing starts
		// at once, with no tap needed.
		if (!weiboApi.a()) {
			Toast.makeText(this, "您尚未安装微博客户端，请安装后使用。", Toast.LENGTH_LONG).show();
			finish();
		} else {
			// 重建时处理微博返回的结果
			if (savedInstanceState != null) {
				weiboApi.a(getIntent(), this);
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
		weiboApi.a(intent, this);
	}

	@Override
	public void a(e baseResp) {
		switch (baseResp.b) {
		case 0: // 成功
			ToastUtil.showText(this, "分享成功");
			break;
		case 1: // 取消
			ToastUtil.showText(this, "分享取消");
			break;
		case 2: // 失败
			ToastUtil.showText(this, "分享失败");
			break;
		}
		// The activity finishes after any response, including codes not listed above, which show
		// no toast.
		finish();
	}
	
	/**
	 * 通过微博客户端分享，按客户端支持的 API 版本选择发送方式。
	 */
	private void shareByClient() {
		// 检查微博客户端环境是否正常，不支持时提示用户
		if (weiboApi.b()) {
			if (weiboApi.c() >= 10351) {
				sendMultiMessage(); // 支持 Api >= 10351
			} else {
				sendSingleMessage(); // 低版本客户端发送单条消息
			}
		} else {
			ToastUtil.showText(this, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。");
		}
	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。 注意：当
	 * {@link i#c()} 返回的 API 版本 >= 10351 时使用此方法发送消息。
	 */
	private void sendMultiMessage() {
		// 1. 初始化微博的分享消息
		com.sina.weibo.sdk.api.i weiboMessage = new com.sina.weibo.sdk.api.i();
		// A URL takes priority and sends a webpage plus text. Without one, any decoded bitmap,
		// including the default launcher icon, produces an image share, so text alone is sent only
		// when decoding failed.
		if (!StringUtils.isEmpty(shareUrl)) {
			weiboMessage.c = createWebpageObject();
			weiboMessage.a_3 = createTextObject();
		} else if (thumbnail != null) {
			weiboMessage.b = createImageObject();
		} else {
			weiboMessage.a_3 = createTextObject();
		}

		// 2. 初始化从第三方到微博的消息请求
		l request = new l();
		// 用 transaction 唯一标识一个请求
		request.a = String.valueOf(System.currentTimeMillis());
		request.b = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		weiboApi.a(request);
	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。 注意：
	 * 当 {@link i#c()} 返回的 API 版本 < 10351 时使用此方法发送。
	 */
	private void sendSingleMessage() {

		// 1. 初始化微博的分享消息
		com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
		
		// Unlike the multi-message path, the image branch here depends on imagePath, so the
		// default icon alone leads to a text share.
		if (!StringUtils.isEmpty(shareUrl)) {
			weiboMessage.a_3 = createWebpageObject();
		} else if (!StringUtils.isEmpty(imagePath)) {
			weiboMessage.a_3 = createImageObject();
		} else {
			weiboMessage.a_3 = createTextObject();
		}

		// 2. 初始化从第三方到微博的消息请求
		j request = new j();
		// 用 transaction 唯一标识一个请求
		request.a = String.valueOf(System.currentTimeMillis());
		request.b = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		weiboApi.a(request);
	}

	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject createTextObject() {
		
		TextObject result = new TextObject();
		result.g = shareDescription;

		return result;
	}

	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject createImageObject() {
		ImageObject result = new ImageObject();
		result.d = shareTitle;
		result.e = shareDescription;
		
		// The 100x100 copy is made only from a non-null bitmap, because createScaledBitmap cannot
		// take null.
		if (thumbnail != null) {
			result.a(Bitmap.createScaledBitmap(thumbnail, 100, 100, true));
		}
		result.b(thumbnail);
		return result;
	}


	/**
	 * 创建多媒体（网页）消息对象。
	 * 
	 * @return 多媒体（网页）消息对象。
	 */
	private WebpageObject createWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.c = com.sina.weibo.sdk.a.c.a();
		mediaObject.d = shareTitle;
		mediaObject.e = shareDescription;
		
		// This is the same null guard as in createImageObject; with no bitmap, the page is sent
		// without the scaled thumbnail.
		if (thumbnail != null) {
			mediaObject.a(Bitmap.createScaledBitmap(thumbnail, 100, 100, true));
		}
		
		mediaObject.a_3 = shareUrl;
		mediaObject.g = "微博分享";
		return mediaObject;
	}
}
