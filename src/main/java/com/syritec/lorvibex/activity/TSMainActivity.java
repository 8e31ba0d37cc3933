/*
 * Hosts four main tabs in a TabHost paired with a swipe pager, starts the push agent, and logs in
 * again with credentials saved in the "top_student" preferences. request sends GET calls to the
 * API and hands the replies to ApiCallback with the target class and a completion callback. Key
 * presses and activity results go to the fragment of the current tab first, and a new-message
 * intent goes to tab 0. When restored from saved state, it skips all setup and restarts
 * MainActivity instead.
 */
package com.syritec.lorvibex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.LoginResponse;
import com.syritec.lorvibex.share.PromptDialog;
import com.syritec.lorvibex.utils.SessionManager;
import com.syritec.lorvibex.view.CustomViewPager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.net.URLEncoder;

public class TSMainActivity extends FragmentActivity {
	private Context context = null;
	private TabHost tabHost = null;

	protected TabWidget tabWidget = null;
	protected CustomViewPager viewPager = null;

	MainTabAdapter pagerAdapter = null;
	
	String registrationId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ts_main);

		if (savedInstanceState != null) {
			// recreated from saved state: start over from the launch screen
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else {
			prefs = getSharedPreferences("top_student", MODE_PRIVATE);
			loadingDialog = new PromptDialog(this, null, true);

			PushAgent.getInstance(this).enable();
			PushAgent.getInstance(this).onAppStart();
			
			registrationId = UmengRegistrar.getRegistrationId(this);
			
			
			

			context = this;
			tabHost = (TabHost) findViewById(android.R.id.tabhost);
			tabHost.setup();
			tabHost.setHorizontalScrollBarEnabled(false);
			viewPager = (CustomViewPager) findViewById(R.id.pager);
			// A limit of 4 keeps the pages of all four tabs alive off screen.
			viewPager.setOffscreenPageLimit(4);
			LayoutInflater layoutInflater = LayoutInflater.from(context);

			pagerAdapter = new MainTabAdapter(this, this, tabHost, viewPager);

			// Tabs are added in this order, so indexes 0 to 3 are main, cloud, research and me.
			// selectTab callers and onActivityResult rely on these indexes.
			pagerAdapter.addTab(tabHost.newTabSpec("tab_main").setIndicator(
					createTabView(layoutInflater, "tab_main")),
					MainTabFragment.class, null);
			pagerAdapter
					.addTab(
							tabHost.newTabSpec("tab_cloud").setIndicator(
									createTabView(layoutInflater, "tab_cloud")),
							StrategyFragment.class, null);
			pagerAdapter
					.addTab(
							tabHost.newTabSpec("tab_research").setIndicator(
									createTabView(layoutInflater,
											"tab_research")),
							ServiceFragment.class, null);
			pagerAdapter.addTab(tabHost.newTabSpec("tab_me").setIndicator(
					createTabView(layoutInflater, "tab_me")),
					MineFragment.class, null);

			tabWidget = (TabWidget) findViewById(android.R.id.tabs);

			// log in again with the stored credentials
			String user = prefs.getString("user", null);
			String pwd = prefs.getString("pwd", null);
			// Logs in only when both user and pwd are stored and non-empty.
			if (!(TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd))) {
				request("module=login&action=login&username=" + user + "&password=" + URLEncoder.encode(pwd),
						LoginResponse.class, new LoginCallback(this), true);
			}
		}
	}

	private SharedPreferences prefs;

	private View createTabView(LayoutInflater layoutInflater,
			String flag) {
		View view = layoutInflater.inflate(R.layout.item_tab_widget, null);

		TextView tv = (TextView) view
				.findViewById(R.id.tab_item_bottom_tv_bottom);

		ImageView iv = (ImageView) view
				.findViewById(R.id.tab_item_bottom_tv_top);

		// Only the icon depends on flag; an unknown flag keeps the layout's default image.
		if (flag.equals("tab_main")) {

			iv.setImageResource(R.drawable.logo01);

		} else if (flag.equals("tab_cloud")) {
			iv.setImageResource(R.drawable.logo03);
		} else if (flag.equals("tab_research")) {
			iv.setImageResource(R.drawable.logo02);
		} else if (flag.equals("tab_me")) {
			iv.setImageResource(R.drawable.logo04);
		}

		return view;
	}

	public void selectTab(int index) {
		// tabHost is null when onCreate took the restart branch, so the call is skipped then.
		if (tabHost != null)
			tabHost.setCurrentTab(index);
	}

	
	public HttpUtils httpUtils;

	public <T> void request(String params, Class<T> clazz,
			CompletionCallback cb, boolean showDialog) {
		// The client is created on first use and then reused, with its HTTP cache size set to 0.
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
			httpUtils.configHttpCacheSize(0);
		}
		// keep the password out of the log
        Log.d("params", params.replaceAll("password=[^&]*", "password=***"));
		httpUtils.send(HttpMethod.GET,
				"http://www.service.example/api_3_2.php?" + params,
				new ApiCallback(this, showDialog,clazz, cb));
	}
	
	public PromptDialog loadingDialog;

	 private long lastBackPressed;
	 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The current tab's fragment sees every result first. Code 999 with OK then switches to
		// the last tab, the me tab at index 3.
		pagerAdapter.getItem(tabHost.getCurrentTab()).onActivityResult(requestCode, resultCode,
				data);
		 if(requestCode == 999 && resultCode == RESULT_OK)
		   selectTab(pagerAdapter.getCount() - 1);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the tab index and the session login. onCreate restarts instead of reading them
		// back.
		outState
				.putInt("tab_index", tabHost.getCurrentTab());
		outState.putSerializable("login", SessionManager.getInstance().getLogin());
		super.onSaveInstanceState(outState);
	}
	
	
	
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new_message intent shows tab 0 and then tab 0 inside MainTabFragment.
		if (intent.getBooleanExtra("new_message", false)) {
			selectTab(0);
			if(pagerAdapter != null){
			    ((MainTabFragment)pagerAdapter.getItem(0)).selectTab(0);
			}
			
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The current fragment's handleKeyDown gets the key first. Only an unhandled key reaches
		// the back-press logic or super.
		boolean consume = false;
		BaseFragment fragment = (BaseFragment)pagerAdapter.getItem(tabHost.getCurrentTab());
		if(fragment != null){
			if(fragment.handleKeyDown(keyCode,event)){
				consume = true;
			}
		}
		if(!consume){
			// back needs a second press within two seconds to quit
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// lastBackPressed starts at 0, so the first back press always shows the toast.
				// Example: presses at 0 ms and 1500 ms quit, while presses at 0 ms and 2500 ms
				// toast twice, with the second resetting the timer.
				if(System.currentTimeMillis() - lastBackPressed > 2000){
					Toast.makeText(this, R.string.quit_confirm, Toast.LENGTH_SHORT).show();
					lastBackPressed = System.currentTimeMillis();
				}
				else{
					finish();
				}
				consume = true;
			} 
			
			else{
				consume = super.onKeyDown(keyCode, event);
			}
			
			
		}
		return consume;
	}
	
	

		
		
}
