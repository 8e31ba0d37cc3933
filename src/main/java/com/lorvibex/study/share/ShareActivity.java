/*
 * Lets the user pick where to share a title, text and link: Weibo, WeChat chat, WeChat Moments or
 * QQ Zone. createIntent stores only non-empty values as extras, and RoboGuice injects them into
 * optional fields, so missing values arrive as null. Weibo is handed to a separate activity. The
 * other three go through helper objects built in onCreate.
 */
package com.lorvibex.study.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.mine.StringUtils;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_share)
public class ShareActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.share_wb)
	private View wbButton;
	@InjectView(R.id.share_wx)
	private View wxButton;
	@InjectView(R.id.share_circle)
	private View circleButton;
	@InjectView(R.id.share_qzone)
	private View qzoneButton;
	
	/**
	 * Optional extras are injected as null when absent. Their keys must match the ones written by
	 * createIntent.
	 */
	@InjectExtra(optional = true, value = "title")
	private String shareTitle;
	@InjectExtra(optional = true, value = "content")
	private String shareContent;
	@InjectExtra(optional = true, value = "url")
	private String shareUrl;
	
	private QqShareHelper qzoneShareHelper;
	private WechatShareHelper wxShareHelper;
	
	/**
	 * Each value is added only when non-empty. For example, a null url and an empty content leave
	 * only "title" in the intent.
	 */
	public static Intent createIntent(Context context, String title, String content, String url) {
		Intent result = new Intent(context, ShareActivity.class);
		if (!StringUtils.isEmpty(title)) {
			result.putExtra("title", title);
		}
		if (!StringUtils.isEmpty(content)) {
			result.putExtra("content", content);
		}
		if (!StringUtils.isEmpty(url)) {
			result.putExtra("url", url);
		}
		return result;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
		setupListeners();
	}
	
	private void initTitleBar() {
		ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(R.drawable.back), "告诉朋友", getResources().getDrawable(R.drawable.phone));
	}
	
	private void setupListeners() {
		this.wbButton.setOnClickListener(this);
		this.wxButton.setOnClickListener(this);
		this.circleButton.setOnClickListener(this);
		this.qzoneButton.setOnClickListener(this);
		
		// The helpers are created during onCreate, before any click can arrive, so onClick can use
		// them without a null check.
		this.qzoneShareHelper = new QqShareHelper(this);
		this.wxShareHelper = new WechatShareHelper(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_wb:
			// The argument order here is url, title, content, not this class's title, content,
			// url. The null image path makes the Weibo screen fall back to the launcher icon.
			startActivity(WeiboShareActivity.createIntent(this, shareUrl, shareTitle, shareContent, null));
			break;
		case R.id.share_wx:
			// The two WeChat buttons differ only in this last argument, 0 for share_wx and 1 for
			// share_circle.
			wxShareHelper.share(shareUrl, shareTitle, shareContent, null, 0);
			break;
		case R.id.share_circle:
			wxShareHelper.share(shareUrl, shareTitle, shareContent, null, 1);
			break;
		case R.id.share_qzone:
			qzoneShareHelper.share(shareUrl, shareTitle, shareContent, null);
			break;
		default:
			// Clicks not on a share button, such as action bar views, are passed to the base
			// class.
			super.onClick(v);
			break;
		}
	}

	
}
