/*
 * Opens the page given by the "url" intent extra in a WebView with JavaScript enabled and custom
 * Chrome and view clients. If the extra is empty, the activity only shows a toast and stays blank.
 * The back key steps through the WebView's history before leaving the activity.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ToastUtil;

/**
 * 使用WebView、WebChromeClient、WebViewClient加载url的Activity
 *
 */
public class WebViewActivity extends BaseActivity2 {
    /** Resources */
	@Inject
	Resources res;
    
    private String url = null;
    private WebView webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        webView = (WebView)findViewById(R.id.web_view);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        if(StringUtils.isEmpty(url)){
        	ToastUtil.showToast(WebViewActivity.this, "请传入url！");
        	// Returning early leaves the WebView without settings, clients or content.
        	return;
        }else{
        	
            Log.i(WebView.class.getName(), "url:" + url);
            
            // 支持js脚本
            webView.getSettings().setJavaScriptEnabled(true);

            // 设置WebChromeClient类
            webView.setWebChromeClient(new WebChromeClientImpl(this));

            // 设置WebViewClient类
            webView.setWebViewClient(new WebViewClientImpl(this));
            
            // 加载url
            webView.loadUrl(url);        	
        }
    }
    
    
    void setupTitle(String title) {
		ActionBarHelper.setup(this, getSupportActionBar(),
				res.getDrawable(R.drawable.back), title,
				res.getDrawable(R.drawable.phone));
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果按下的是回退键且历史记录里确实还有页面
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
