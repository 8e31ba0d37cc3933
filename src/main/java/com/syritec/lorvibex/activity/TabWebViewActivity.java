/*
 * Shows a service page in a web view, with three tabs above it: the page from the Intent's "url",
 * a case list and a counselor list. The last two are built from the service_id query parameter of
 * that URL, plus the user id when someone is logged in. Each tab change loads a different URL into
 * the one shared web view. The title-bar favorite icon adds the service to the user's programs
 * through a GET request, or opens login when nobody is logged in. A result with request code 999
 * and RESULT_OK reloads the page.
 */
package com.syritec.lorvibex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.Base;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.my.LoginActivity;
import com.syritec.lorvibex.utils.SessionManager;
import com.syritec.lorvibex.view.ProgressWebView;
import com.syritec.lorvibex.view.WebPageListener;

public class TabWebViewActivity extends BaseActivity implements View.OnClickListener, TabHost.OnTabChangeListener, WebPageListener{
	ProgressWebView webView;
	TabHost tabHost = null;
	protected TabWidget tabWidget = null;
	private String serviceId;
	private String url;
	
	@Override
	public void onReceivedTitle(String title) {
		// Page titles reported by the web view replace the title taken from the Intent.
		setTitleText(title);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_library_tabwebview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setTitleText(intent.getStringExtra("title"));
		url = intent.getStringExtra("url");
		// For example, a url containing service_id=12 gives serviceId "12". Without that parameter
		// serviceId is null, and string concatenation then writes the text "null" into the tab
		// URLs.
		serviceId = Uri.parse(url).getQueryParameter("service_id");
		setRightIcon(R.drawable.ic_fav, this);
		webView = (ProgressWebView) findViewById(R.id.web_view);
		webView.setTitleSet(this);
		webView.setWebViewClient(new TabWebViewClient(this));
		webView.addJavascriptInterface(new JsBridge(this), "Robot");
		
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must come before addTab when the TabHost is looked up with findViewById.
		tabHost.setup();
		tabHost.setHorizontalScrollBarEnabled(false);
		// The listener and webView are set before the tabs are added. Adding the first tab makes
		// it current, which fires onTabChanged("tab_main") and loads the start URL.
		tabHost.setOnTabChangedListener(this);

		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		tabHost.addTab(tabHost.newTabSpec("tab_main")
				.setIndicator(createTabView(inflater, "tab_main"))
				.setContent(new EmptyTabFactory(this, this)));
		tabHost.addTab(tabHost.newTabSpec("tab_cloud")
				.setIndicator(createTabView(inflater, "tab_cloud"))
				.setContent(new EmptyTabFactory(this, this)));
		tabHost.addTab(tabHost.newTabSpec("tab_research")
				.setIndicator(createTabView(inflater, "tab_research"))
				.setContent(new EmptyTabFactory(this, this)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 999 && resultCode == Activity.RESULT_OK){
			webView.reload();
		}
	}

	/**
	 * The tag picks the label and background for each position. The left tab also hides its
	 * divider line, and any other tag keeps the plain inflated layout.
	 */
	private View createTabView(LayoutInflater inflater, String tag) {
		View view = inflater.inflate(R.layout.tab, null);
		TextView textView = (TextView) view.findViewById(R.id.text);
		View lineView = view.findViewById(R.id.line);
		
		if(tag.equals("tab_main")){
			textView.setText(R.string.url_service_view);
			view.setBackgroundResource(R.drawable.tab_bg_left);
			lineView.setVisibility(View.GONE);
		}else if(tag.equals("tab_cloud")){
			textView.setText(R.string.case_info);
			view.setBackgroundResource(R.drawable.tab_bg_center);
		}else if(tag.equals("tab_research")){
			textView.setText(R.string.url_teacher_view);
			view.setBackgroundResource(R.drawable.tab_bg_right);
		}
		return view;
	}

	@Override
	public void onTabChanged(String tabId) {
		LoginUser login = SessionManager.getInstance().getLogin();
		switch (tabId) {
		case "tab_main":
			webView.loadUrl(url);
			break;
		case "tab_cloud":
			// For example, serviceId 12 with user 5 gives
			// ...action=case_lists&service_id=12&user_id=5; when logged out, the user_id part is
			// dropped.
			String urlCloud = "http://www.api-host.example/api_3_2.php?module=anservice&action=case_lists&service_id=" + serviceId + (login == null ? "" : "&user_id=" + SessionManager.getInstance().getLogin().user_id);
			webView.loadUrl(urlCloud);
			break;
		case "tab_research":
			String urlTeacher = "http://www.api-host.example/api_3_2.php?module=anservice&action=counselor_lists&service_id=" + serviceId + (login == null ? "" : "&user_id=" + SessionManager.getInstance().getLogin().user_id);
			webView.loadUrl(urlTeacher);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The web view is destroyed before super.onDestroy, while the activity is still alive.
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Defers every key to the default handling, so Back leaves the activity rather than
		// stepping through web history.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.ib_title_right:
			LoginUser login = SessionManager.getInstance().getLogin();
			if (login == null) {
				// Opened with startActivity, so no result comes back here and the favorite is not
				// retried after login.
				startActivity(new Intent(this, LoginActivity.class));
			}else {
				// For user 5 and service 12 this is
				// "module=Programstudy&action=addProgram&user_id=5&service_id=12"; TabWebCallback
				// handles the response.
				String url = "module=Programstudy&action=addProgram&user_id=" + login.user_id + "&service_id=" + serviceId;
				request(url, Base.class, new TabWebCallback(this), true);
			}
			break;
		default:
			break;
		}
	}
}
