/*
 * Shows one URL from the Intent in a web view, with an optional share icon and optional tracking
 * of page titles. The extras it reads are "title", "url", "in_title" (1 keeps the Intent title
 * instead of page titles), "SHARE" (adds the share popup) and "content_type", which is kept in a
 * public field. The Back key steps through web history before it leaves the activity, and results
 * with request code 1 or 999 and RESULT_OK reload the page.
 */
package com.syritec.lorvibex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.share.SharePopup;
import com.syritec.lorvibex.view.ProgressWebView;
import com.syritec.lorvibex.view.WebPageListener;
import com.tencent.tauth.Tencent;

public class WebViewActivity extends BaseActivity implements View.OnClickListener, WebPageListener{
	public int contentType = 0;
	private String url;
	private SharePopup shareHelper;
	private ProgressWebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setTitleText(intent.getStringExtra("title"));
		url = intent.getStringExtra("url");
		int inTitle = intent.getIntExtra("in_title", 0);
		boolean share = intent.getBooleanExtra("SHARE", false);
		contentType = intent.getIntExtra("content_type", 0);
		if (share) {
			setRightIcon(R.drawable.ic_share, this);
			// The share helper starts with the Intent url and an empty title; onReceivedTitle
			// later fills in the page title.
			shareHelper = new SharePopup(this, "", url);
		}
		webView = (ProgressWebView) findViewById(R.id.web_view);
		if(inTitle != 1){
			webView.setTitleSet(this);
		}
		webView.setWebViewClient(new WebViewNavigationClient(this));
		webView.addJavascriptInterface(new JsBridge(this), "Robot");
		webView.loadUrl(url);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to the Tencent SDK first, with the share helper's listener, so share
		// callbacks arrive before the reload check below.
		if (shareHelper != null) Tencent.onActivityResultData(requestCode, resultCode, data, shareHelper.getQqListener());
		super.onActivityResult(requestCode, resultCode, data);
		if ( (requestCode == 1 ||  requestCode == 999) && resultCode == Activity.RESULT_OK){
			webView.reload();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = false;
		// Only Back with history available is consumed here; every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			consume = true;
		} else{
			consume = super.onKeyDown(keyCode, event);
		}
		return consume;
	}

	@Override
	public void onClick(View v) {
		if (shareHelper != null) shareHelper.show(v);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_library_webview);
	}

	@Override
	public void onReceivedTitle(String title) {
		setTitleText(title);
		// Keeps the shared title in step with the page that has just loaded.
		if (shareHelper != null) shareHelper.setContent(title, url);
	}
	@Override
	protected void onDestroy() {
		// Unregisters the share helper and destroys the web view before super.onDestroy.
		if (shareHelper != null) shareHelper.unregister();
		webView.destroy();
		super.onDestroy();
	}
}
