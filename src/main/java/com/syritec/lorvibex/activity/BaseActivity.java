/*
 * Gives the app's activities a shared base: it puts a saved login back into the session singleton,
 * wires the common title bar (title, back arrow, right text and right icon), and offers toast and
 * GET-request helpers. onCreate calls the subclass's initLayout before it looks up any title-bar
 * view, so a subclass must set its content view there. Title-bar views the layout lacks stay null,
 * and each setter below checks for that. The login goes into the instance-state bundle under the
 * key "login" in onSaveInstanceState and is read back in onCreate.
 */
package com.syritec.lorvibex.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.share.PromptDialog;
import com.syritec.lorvibex.utils.SessionManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

public abstract class BaseActivity extends Activity {
	String emptyText;
	public TextView rightText;
	public ImageView rightIcon;
	public HttpUtils httpUtils;
	public PromptDialog loadingDialog;
	private TextView titleView;
	private String titleFormat;
	private ImageView backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// This must run before the findViewById calls below, which return null until a content
		// view has been set.
		initLayout();
		if (savedInstanceState != null){
			// After the activity is recreated, the saved login is put back into the session
			// singleton. If the saved value was null, null is passed on as it is.
			LoginUser loginUser = (LoginUser) savedInstanceState.getSerializable("login");
			SessionManager.getInstance().setLogin(loginUser);
		}
		Resources res = getResources();
		// showFormatToast uses this string as a String.format pattern, with the toast text as its
		// only argument.
		titleFormat = res.getString(R.string.toast_format);
		emptyText = res.getString(R.string.empty_text);
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageView) findViewById(R.id.ib_title_back);
		rightText = (TextView) findViewById(R.id.tv_title_right);
		rightIcon = (ImageView) findViewById(R.id.ib_title_right);
		// The back arrow gets a finishing click listener only when the layout has one.
		if (backButton != null) backButton.setOnClickListener(new FinishClickListener(this));
		loadingDialog = new PromptDialog(this, null, true);
	}
	public void setTitleText(String titleText){
		if (titleView != null) titleView.setText(titleText);
	}
	
	@Override
	public void setTitle(int resId){
		if (titleView != null) titleView.setText(resId);
	}
	
	/**
	 * One HttpUtils is created lazily for each activity, with its HTTP cache size set to 0. The
	 * url argument is only a query string, appended after the fixed endpoint's '?'. For example,
	 * "module=login&action=get_user_info&user_id=7" becomes
	 * endpoint?module=login&action=get_user_info&user_id=7. ActivityCallback receives the result
	 * class, the needProcess flag and the caller's callback.
	 */
	public <T> void request(String url, Class<T> clz, CompletionCallback callback, boolean needProcess){
		if (httpUtils == null){
			httpUtils = new HttpUtils();
			httpUtils.configHttpCacheSize(0);
		}
		Log.d("params", url);
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://www.api-host.example/api_3_2.php?" + url, new ActivityCallback(this, needProcess, clz, callback));
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The login is stored before super so that it ends up in the same bundle onCreate reads.
		outState.putSerializable("login", SessionManager.getInstance().getLogin());
		super.onSaveInstanceState(outState);
	}
	
	public void setRightIcon(int resId, View.OnClickListener listener){
		if (rightIcon != null){
			rightIcon.setVisibility(View.VISIBLE);
			rightIcon.setImageResource(resId);
			rightIcon.setOnClickListener(listener);
		}
	}
	
	public void setRightButton(int resId, View.OnClickListener listener){
		if (rightText != null){
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(resId);
			rightText.setOnClickListener(listener);
		}
	}
	
	public void showToast(CharSequence text){
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	public void showFormatToast(CharSequence text){
		String format = String.format(titleFormat, text);
		Toast.makeText(this, format, Toast.LENGTH_SHORT).show();
	}
	
	public void showToast(int resId){
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}
	
	public abstract void initLayout();
}
