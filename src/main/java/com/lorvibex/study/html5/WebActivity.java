package com.lorvibex.study.html5;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.api.task.CancelListener;
import com.lorvibex.study.api.task.CancelTask;
import com.lorvibex.study.api.task.CollectListener;
import com.lorvibex.study.api.task.CollectTask;
import com.lorvibex.study.api.task.DetailCallback;
import com.lorvibex.study.api.task.LoadStateTask;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.mine.MyselfActivity;
import com.lorvibex.study.university.UniversityDetailActivity;
import com.lorvibex.study.university.UniversityListActivity;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.view.ViewHelper;

import java.util.HashMap;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_web_main)
public class WebActivity extends BaseActivity{
	
	@InjectView(R.id.webView)
	WebView webView;
	
	String webUrl;

	/**
	 * Looked up by id, not injected. onPageFinished checks it for null before hiding it.
	 */
	ProgressBar loadingBar;

	/**
	 * 0 means call mode and any other value means favourite mode. It is read in onCreate before
	 * setupActionBar runs.
	 */
	private int from;
	private String userId;
	@InjectView(R.id.btn_fill_resume)
	private Button fillResumeButton;
	/**
	 * Only the value 1 shows the fill-resume button.
	 */
	private int type;
	@Inject
	private StudyApplication application;
	
	/**
	 * Set only by the three callbacks, never by a tap. toggleFavorite reads it to choose between
	 * cancelling and collecting.
	 */
	boolean favorited;
    
    boolean started = false;
    /**
     * A failure leaves the flag and icon as they were.
     */
    CancelListener unfavoriteCallback = new CancelListener(){
        @Override
        public void success(String message){
            favorited = false;
            updateFavoriteIcon();
        }

        @Override
        public void fail(String error){
        }
    };
    
    
    CollectListener favoriteCallback = new CollectListener(){
        @Override
        public void success(){
            favorited = true;
            updateFavoriteIcon();
        }

        @Override
        public void fail(){
        }
    };
    
    /**
     * Only favorState is used: 1 means favourited and any other value means not. For example,
     * favorState 0 sets favorited to false and shows the shoucang icon.
     */
    DetailCallback loadStateCallback = new DetailCallback(){
        @Override
        public void success(String workAcademyId, int state, int favorState, int signState){
            if(favorState == 1){
            favorited = true;
            }else{
            	favorited = false;
            }
            updateFavoriteIcon();
        }

        @Override
        public void fail(String error){
        }
    };

    
	/**
	 * Without "type" or "from", getIntExtra returns 0 for both. That gives call mode and a hidden
	 * resume button.
	 */
	public static Intent newIntent(Context context,String webUrl) {
		return new Intent(context, WebActivity.class).putExtra("web_url", webUrl);
	}
	
	public static Intent newIntent(Context context,String webUrl,int type) {
		return new Intent(context, WebActivity.class).putExtra("web_url", webUrl).putExtra("type", type);
	}
	
	/**
	 * A non-zero from selects favourite mode. The userId is passed to the state, collect and
	 * cancel tasks.
	 */
	public static Intent newIntent(Context context,String webUrl,int from, String userId) {
		return new Intent(context, WebActivity.class).putExtra("web_url", webUrl).putExtra("from", from).putExtra("userId", userId);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the action bar is built: it shows the favourite icon for a non-zero origin.
        from = getIntent().getIntExtra("from", 0);
        // webView and fillResumeButton are injected views, so configuring them has to wait until
        // after super.onCreate.
        initialize();
        loadingBar = (ProgressBar) findViewById(R.id.paged_loading);
        webUrl = getIntent().getStringExtra("web_url");
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getIntExtra("type", 0);
        // For other types the listener is cleared, as well as hiding the button.
        if(type == 1){
        	fillResumeButton.setVisibility(View.VISIBLE);
        	fillResumeButton.setOnClickListener(this);
        }else{
        	fillResumeButton.setVisibility(View.GONE);
        	fillResumeButton.setOnClickListener(null);
        }
        // Until this request answers, favorited keeps its default of false.
        if(from != 0){
            LoadStateTask task = new LoadStateTask(this, userId, "", 4, loadStateCallback);
            task.execute();
        }
        Handler handler = new Handler();
        handler.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(webUrl);
			}
		});
    }
    
    private void initialize() {
    	configureWebView();
    	setupActionBar();
	}

	/**
	 * Protected so ShareWebActivity can replace the right-hand icon.
	 */
	protected void setupActionBar() {
    	com.actionbarsherlock.app.ActionBar bar = getSupportActionBar();
    	Drawable backIcon = getResources().getDrawable(R.drawable.back);
        Drawable contactIcon = getResources().getDrawable(R.drawable.phone);
        ActionBarHelper.setup(this,
                                     bar,
                                     backIcon,
                                     "正在加载...",
                                     from == 0 ? contactIcon : getResources().getDrawable(R.drawable.shoucang)
                                     );
    }
	
	/**
	 * The title view is searched inside the custom action-bar view. If it is missing, the title is
	 * left unchanged.
	 */
	private void setTitleText(String title) {
		TextView titleText = (TextView)getSupportActionBar().getCustomView().findViewById(R.id.actionbar_title_layout);
		if(titleText!=null){
			titleText.setText(title);
		}
	}
    
    private void configureWebView() {
    	// 得到 WebSettings 对象，用于对 WebView 进行配置   
    	WebSettings settings = webView.getSettings();   
    	settings.setJavaScriptEnabled(true);
    	settings.setSavePassword(true); //设置数据保存密码
    	settings.setSaveFormData(true);//设置数据保存功能  
    	settings.setBlockNetworkImage(false);//网页加载的时候是否阻止加载网络图片
    	settings.setAppCacheEnabled(true); //启用应用缓存，即离线存储
    	settings.setJavaScriptCanOpenWindowsAutomatically(true);
    	settings.setUseWideViewPort(true);
    	settings.setLoadWithOverviewMode(true);
    	webView.setVerticalScrollBarEnabled(false);
    	webView.setHorizontalScrollBarEnabled(false);
    	
    	Log.i("WebActivity","-->user-agent "+ settings.getUserAgentString());
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					String prefixUrl = url.split("\\?")[0];
					if(prefixUrl.equals("app://back")) {
						WebActivity.this.finish();
						return true;
					}
					// A URL with no "?" has no second element, so this throws. The catch then
					// falls back to default loading. Only the text between the first and second
					// "?" becomes the query.
					String query = url.split("\\?")[1];
					HashMap<String, String> params = parseQuery(query);
					if(prefixUrl.equals("app://jump")) {
						if(handleLocalUrl(params)){
							return true;
						}
					}
                    return super.shouldOverrideUrlLoading(view, url);
				} catch (Exception e) {
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				if(loadingBar != null) {
					ViewHelper.setVisible(loadingBar, false);
				}
				if(view.getTitle()!=null) {
					setTitleText(view.getTitle());
				}
			}
		});
		
		// Both overrides only call super, so progress and title events keep the default behaviour.
		webView.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
			
			
		});
    }
    
    /**
     * Returns true only when it starts a screen. A uni/detail link with no id returns false, and
     * the URL then goes to default loading.
     */
    protected boolean handleLocalUrl(HashMap<String, String> params) {
    	String module = params.get("module");
    	String action = params.get("action");
    	if("uni".equals(module) && "detail".equals(action)) {
    		String id = params.get("id");
	    	if(id != null) {
	    		Intent intent = UniversityDetailActivity.createIntent(this, id);
	    		startActivity(intent);
	    		return true;
	    	}
		}else if("major".equals(module) && "school".equals(action)){
			String majorTypeId = params.get("type");
			String majorCategoryId = params.get("cat_id");
			// Keys missing from the link become null arguments.
			Intent intent = UniversityListActivity.newIntent(this, params.get("cid"), "", majorTypeId, majorCategoryId, "", "", "");
			startActivity(intent);
			return true;
		}
    	
    	return false;
	}
    
    /**
     * Pairs are not URL-decoded. "a=1=2" stores a → "1", because text after a second "=" is
     * dropped. "flag" stores flag → null. A repeated key keeps its last value. An empty query
     * stores "" → null.
     */
    public HashMap<String, String> parseQuery(String query) {
    	HashMap<String, String> params = new HashMap<String, String>();
    	if(query != null) {
	    	String[] array = query.split("&");
	    	for(int i=0;i<array.length;++i) {
	    		String pair[] = array[i].split("=");
	    		if(pair.length >= 2) {
	    			params.put(pair[0], pair[1]);
	    		} else {
	    			params.put(pair[0], null);
	    		}
	    	}
    	}
    	return params;
    }
    
    @Override
    public boolean onKeyUp(int keyCode,KeyEvent event){
        boolean handled = false;
        switch(keyCode){
        case KeyEvent.KEYCODE_BACK:
            finish();
            handled = true;
            break;
        }
        handled = handled || super.onKeyUp(keyCode, event);
        return handled;
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			goBack();
			break;
		case R.id.actionbar_next_step:
			// In call mode this dials a fixed number. Otherwise the tap starts a request, and the
			// flag only changes when that request succeeds.
			if ((from == 0)) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
				startActivity(intent);
			} else
				toggleFavorite();
			break;
		case R.id.btn_fill_resume:
			startActivity(new Intent(WebActivity.this,MyselfActivity.class));
			break;
		}
	}
	
	public void updateFavoriteIcon() {
        ImageView buttonView = (ImageView) getSupportActionBar().getCustomView()
                .findViewById(R.id.actionbar_next_step);
        if (favorited) {
            buttonView.setImageResource(R.drawable.yishoucang);
        } else {
            buttonView.setImageResource(R.drawable.shoucang);
        }
    }
	
	private void toggleFavorite() {
        if(favorited){
        	CancelTask task = new CancelTask(WebActivity.this, userId, "", 4, unfavoriteCallback);
        	task.execute();
        }else{
        	CollectTask task = new CollectTask(WebActivity.this, userId, "", 4, favoriteCallback);
        	task.execute();
        }
    }
	
	/**
	 * Steps back through the page history and closes the activity only when no history is left.
	 */
	protected void goBack() {
    	if(webView.canGoBack()) {
    		webView.goBack();
    	} else {
    		this.finish();
    	}
    }
    
    @Override
    public void finish() {
    	super.finish();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Destroyed after super.onDestroy so the WebView releases its resources with the activity.
    	webView.destroy();
    }

    private WebActivity showView(View view) {
        ViewHelper.setVisible(view, true);
        return this;
    }

    /**
     * A null view is ignored. Each helper returns this so calls can be chained.
     */
    private WebActivity fadeView(View view, boolean show) {
        if (view == null)
            return this;

        if (show) {
            view.startAnimation(AnimationUtils.loadAnimation(this,
                    android.R.anim.fade_in));
        } else
            view.clearAnimation();

        return this;
    }

    private WebActivity hideView(View view) {
        ViewHelper.setVisible(view, false);
        return this;
    }

}
