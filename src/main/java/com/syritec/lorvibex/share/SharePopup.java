/*
 * Builds a bottom popup whose buttons share a link to WeChat chat, WeChat timeline, Weibo or
 * Qzone, or copy it to the clipboard. The constructor inflates the layout and creates the three
 * SDK clients. onClick sends each button to a share method, which first checks that the target app
 * is installed, and then hides the popup. The shareToQzone flag records whether the last choice
 * was Qzone, so QQShareListener toasts only in that case. Weibo results arrive through onResponse.
 */
package com.syritec.lorvibex.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.syritec.lorvibex.R;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 用于分享的弹出窗口，包括微信、朋友圈、微博、QQ空间和复制链接，调用show()即可弹出。
 */
public class SharePopup implements OnClickListener, IWeiboHandler.Response
{
	private PopupWindow popupWindow;
	private IWXAPI wxApi;
	Tencent tencent;
	private IWeiboShareAPI weiboApi;
	/**
	 * 分享的内容
	 */
	private String content;
	private String title;
	private String url;
	/**
	 * Sent as the Qzone image URLs; the list stays empty until setContent adds one.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();
	Activity activity;

	@SuppressWarnings("deprecation")
	public SharePopup(Activity activity, String content, String url)
	{
		this.activity = activity;
		this.url = url;
		this.content = content;
		title = activity.getResources().getString(R.string.share_title);
		View root = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popup_share, null, true);
		root.findViewById(R.id.popup_share_cancel).setOnClickListener(this);
		root.findViewById(R.id.popup_share_wechat_normal).setOnClickListener(this);
		root.findViewById(R.id.popup_share_timeline).setOnClickListener(this);
		root.findViewById(R.id.popup_share_weibo).setOnClickListener(this);
		root.findViewById(R.id.popup_share_qzone).setOnClickListener(this);
		root.findViewById(R.id.popup_share_copy_url).setOnClickListener(this);
		// The last argument makes the popup focusable, so it takes key and touch focus while it is
		// shown.
		popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// 设置弹出窗体的背景和动画效果
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popup_share_style);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		wxApi = WXAPIFactory.createWXAPI(this.activity, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.activity);
		// Created after tencent, because QQShareTask uses both when a Qzone share runs.
		qqListener = new QQShareListener(this);
		weiboApi = WeiboShareSDK.createWeiboAPI(this.activity, "YOUR_WEIBO_APP_KEY");
		weiboApi.registerApp();
	}

	/**
	 * 通过QQ分享图文消息。
	 */
	private void shareToQQ(String title, String content, String url)
	{
		if (isQqInstalled(activity))
		{
			Bundle params = new Bundle();
			// Request type 1, together with the title, summary, target URL and image list,
			// describes a text-and-image share.
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary", content);
			params.putString("targetUrl", url);
			params.putStringArrayList("imageUrl", imageUrls);

			// 交给ThreadManager的Handler执行分享
			ThreadManager.getMainHandler().post(new QQShareTask(this, params));
		}
		else
		{
			Toast.makeText(activity, R.string.toast_qq_not_installed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 分享到微信或朋友圈。
	 */
	private void shareToWeChat(String title, String content, String url, int scene)
	{
		if (wxApi.isWXAppInstalled())
		{
			WXWebpageObject mediaObject = new WXWebpageObject();
			mediaObject.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(mediaObject);
			// The launcher icon is scaled to a 150 by 150 thumbnail, and compressToBytes recycles
			// that scaled copy once its JPEG bytes are taken.
			Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
			Bitmap thumbs = Bitmap.createScaledBitmap(bmp, 150, 150, true);
			byte[] bytes = BitmapUtils2.compressToBytes(thumbs, true);
			msg.thumbData = bytes;
			msg.title = title;
			msg.description = content;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the request's transaction identifier, as
			// it also does for the Weibo request.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = scene;
			wxApi.sendReq(req);
		}
		else
		{
			Toast.makeText(activity, R.string.toast_wechat_not_installed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Wraps the link as a Weibo webpage object with a fresh GUID, the launcher icon as thumbnail
	 * and the title as default text.
	 */
	private WebpageObject buildWeiboObject(String title, String content, String url)
	{
		WebpageObject webpageObj = new WebpageObject();
		webpageObj.identify = Utility.generateGUID();
		webpageObj.title = title;
		webpageObj.description = content;
		webpageObj.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
		webpageObj.actionUrl = url;
		webpageObj.defaultText = title;
		return webpageObj;
	}

	/**
	 * 分享到新浪微博
	 */
	private void shareToWeibo(String title, String content, String url)
	{
		if (weiboApi.isWeiboAppInstalled())
		{
			WeiboMessage weiboMessage = new WeiboMessage();

			WebpageObject webpageObj = buildWeiboObject(title, content, url);
			weiboMessage.mediaObject = webpageObj;

			SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.message = weiboMessage;
			weiboApi.sendRequest(activity, request);
		}
		else
		{
			Toast.makeText(activity, R.string.toast_weibo_not_installed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Created in the constructor and shared by every Qzone share task; the getter returns this
	 * same instance.
	 */
	QQShareListener qqListener;

	public QQShareListener getQqListener()
	{
		return qqListener;
	}

	/**
	 * True only when the Qzone button was the last one pressed; QQShareListener checks it before
	 * showing any toast.
	 */
	boolean shareToQzone = false;

	public void show(View view)
	{
		// Anchored at the bottom of the window that holds the given view, at full width and
		// content height.
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
	}

	/**
	 * Replaces the shared text and leaves exactly one image URL for Qzone. The title and url stay
	 * as the constructor set them.
	 */
	public void setContent(String content, String imageUrl)
	{
		this.content = content;
		imageUrls.clear();
		imageUrls.add(imageUrl);
	}

	/**
	 * Looks up the QQ package and returns false if the lookup fails. It then splits versionName on
	 * dots, and any part that is not a number counts as 0.
	 */
	public boolean isQqInstalled(Context context)
	{
		PackageInfo packageInfo = null;
		try
		{
			packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
			if (packageInfo == null)
				return false;
		}
		catch (Throwable e)
		{
			return false;
		}
		String versionName = packageInfo.versionName;
		String[] splits = versionName.split("\\.");
		int[] vcode = new int[splits.length];
		for (int i = 0; i < vcode.length; ++i)
		{
			try
			{
				vcode[i] = Integer.parseInt(splits[i]);
			}
			catch (Throwable e)
			{
				vcode[i] = 0;
			}
		}
		// Accepts major version 5 or higher, or major 4 or higher with minor 6 or higher. "4.7.1"
		// gives [4,7,1] and passes, "4.5" fails, and "4.6beta" fails because its second part
		// parses as 0.
		return (vcode.length > 0 && vcode[0] >= 5) || (vcode.length > 1 && vcode[0] >= 4 && vcode[1] >= 6);
	}

	/**
	 * Releases only the WeChat registration; the Tencent and Weibo clients are left as they are.
	 */
	public void unregister()
	{
		// 反注册，释放资源
		wxApi.unregisterApp();
	}

	public void hide()
	{
		popupWindow.dismiss();
	}

	public void copy(String url)
	{
		// Uses android.content.ClipboardManager, whose setText puts the url on the clipboard as
		// plain text.
		ClipboardManager cbm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cbm.setText(url);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.popup_share_wechat_normal:
			shareToQzone = false;
			shareToWeChat(title, content, url, SendMessageToWX.Req.WXSceneSession);
			break;
		case R.id.popup_share_timeline:
			shareToQzone = false;
			// The timeline share passes content as the title too, so the timeline card shows the
			// content text as its title.
			shareToWeChat(content, content, url, SendMessageToWX.Req.WXSceneTimeline);
			break;
		case R.id.popup_share_weibo:
			shareToQzone = false;
			shareToWeibo(title, content, url);
			break;
		case R.id.popup_share_qzone:
			shareToQzone = true;
			shareToQQ(title, content, url);
			break;
		case R.id.popup_share_copy_url:
			shareToQzone = false;
			copy(url);
			Toast.makeText(activity, R.string.toast_copied, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// Runs for every button, cancel included, so the popup always closes after a click.
		hide();
	}

	/**
	 * 微博分享回调
	 */
	@Override
	public void onResponse(BaseResponse baseResp)
	{
		// Error codes other than OK, cancel and fail show no toast.
		switch (baseResp.errCode)
		{
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(activity, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(activity, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(activity, R.string.weibosdk_demo_toast_share_failed, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
