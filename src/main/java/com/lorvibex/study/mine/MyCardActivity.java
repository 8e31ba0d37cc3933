/*
 * Shows the counselor card for the logged-in user. onCreate sets up the title bar, sends a
 * get_my_id request for the user's id and fills the belong text from the intent extra.
 * handleResponse parses the reply string in msg.obj. A reply marked invalid, malformed JSON or any
 * other failure is posted to handler as message 90 with a text; a valid reply goes to showCard,
 * which fills the detail views.
 */
package com.lorvibex.study.mine;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 我的名片页面
 */
@ContentView(R.layout.activity_mycard)
public class MyCardActivity extends BaseActivity2 {
	@Inject
	StudyApplication application;
	@InjectView(R.id.counselor_name)
	TextView nameView;
	@InjectView(R.id.counselor_net)
	TextView shortTitleView;
	@InjectView(R.id.counselor_phone)
	TextView phoneView;
	@InjectView(R.id.counselor_mobile)
	TextView mobileView;
	@InjectView(R.id.counselor_email)
	TextView emailView;
	@InjectView(R.id.counselor_address)
	TextView addressView;
	@InjectView(R.id.mine_belong)
	TextView belongView;
	
	//上下文信息
	@Inject
	Context context;
	@Inject
	Resources resources;
	
	/**
	 * CardHandler receives the message-90 error texts posted by handleResponse.
	 */
	Handler handler = new CardHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		
		// The belong text is set straight from the intent and does not wait for this request.
		loadCard();
		
		//获取上一个activity传送过来的信息
		Intent intent = getIntent();
		String belong = intent.getStringExtra("belong");
		belongView.setText(belong);
	}

	/**
	* 设置标题栏
	*/
	private void setupActionBar() {
		ActionBar actionbar = getSupportActionBar();
		Drawable back = getResources().getDrawable(R.drawable.back);
		String title = "我的名片";
		Drawable phone = getResources().getDrawable(R.drawable.phone);
		ActionBarHelper.setup(this, actionbar, back, title, phone);
	}

	/**
	 * 加载我的名片，辅导员的介绍
	 */
	private void loadCard() {
		String userId = application.getUserInfo(this).getUserId();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("action", "get_my_id"));
		// In debug configuration, a fixed user id replaces the logged-in one.
		if(NetworkConfig.debug == true) {
			userId = "15";
		}
		parameters.add(new RequestParameter("user_id", userId));
		// The module is chosen by the query in the path, and this constructor takes no separate
		// method name.
		AsyncHttpGet request = new AsyncHttpGet("/app2/index.php?module=guwen", parameters, new CardCallback(this));
		RequestManager.getInstance().execute(request);
		//把任务请求添加到任务池
		BaseRequest.getRequests().add(request);
	}
	
	protected void handleResponse(Message msg) {
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			// optBoolean returns false when "isValid" is missing, so such a reply is treated as an
			// error.
			boolean isValid = json.optBoolean("isValid");
			if (! isValid) {
				Message error = new Message();
				error.what = 90;
				error.obj = json.optString("errorMsg");
				
				handler.sendMessage(error);
			} else {
				showCard(json);
			}
			
		} catch (JSONException e) {
			// This also catches missing keys inside showCard, whose getString calls throw
			// JSONException.
			e.printStackTrace();
			Message error = new Message();
			error.what = 90;
			error.obj = "服务器返回数据格式错误！";
			
			handler.sendMessage(error);
		} catch (Exception e) {
			// Anything else lands here, for example a ClassCastException when msg.obj is not a
			// String.
			e.printStackTrace();
			Message error = new Message();
			error.what = 90;
			error.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(error);
		}
	}

	private void showCard(JSONObject json) throws JSONException {
		// All six fields are read before any view is set, so one missing key updates no view at
		// all.
		JSONObject single = json.getJSONObject("result");
		String realname = single.getString("realname");
		String shortTitle = single.getString("short_title");
		String officePhone = single.getString("office_phone");
		String telephone = single.getString("telphone");
		String email = single.getString("email");
		String address = single.getString("address");
		// An empty value leaves that view's layout text unchanged.
		if(StringUtils.isNotEmpty(realname)) {
			nameView.setText(realname);
		}
		if(StringUtils.isNotEmpty(shortTitle)) {
			shortTitleView.setText(shortTitle);
		}
		if(StringUtils.isNotEmpty(officePhone)) {
			phoneView.setText(officePhone);
		}
		if(StringUtils.isNotEmpty(telephone)) {
			mobileView.setText(telephone);
		}
		if(StringUtils.isNotEmpty(email)) {
			emailView.setText(email);
		}
		if(StringUtils.isNotEmpty(address)) {
			addressView.setText(address);
		}
	}
}
