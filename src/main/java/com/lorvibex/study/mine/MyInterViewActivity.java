/*
 * Shows the user's interviews in a list. onCreate sets the layout, builds the progress dialog and
 * the list adapter, then loadInterviews shows a spinner dialog and requests action my_interview
 * with the stored user id. parseInterviews refills the list the adapter holds and notifies it. An
 * invalid reply goes to handler as message 4; a missing result array or any exception shows a
 * toast. onClick handles the back and phone icons.
 */
package com.lorvibex.study.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的面试页面
 *
 */
public class MyInterViewActivity extends BaseActivity implements View.OnClickListener {
	Activity activity;
	AlertDialog progressDialog;
	
	private ListView listView;
	private InterviewAdapter adapter;
	
	/**
	 * initViews replaces this list with a new one and hands it to the adapter, so later updates
	 * must change that same list in place rather than assign a new one.
	 */
	List<JSONObject> interviews = new ArrayList<JSONObject>();
	
	final Handler handler = new InterviewHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_interview);
		activity = this;
		initViews();
		loadInterviews();
	}

	protected void parseInterviews(String content) {
		try {
			JSONObject json = new JSONObject(content);
			boolean isValid =  json.optBoolean("isValid");
			if (! isValid) {
				// The error text is posted to InterviewHandler as message 4.
				handler.obtainMessage(4, json.optString("errorMsg")).sendToTarget();
			} else {
				JSONArray array = json.optJSONArray("result");
				if (array != null) {
					// Clearing and refilling keeps the adapter's list reference valid.
					interviews.clear();
					for (int i = 0; i < array.length(); i++) {
						// optJSONObject returns null for an element that is not an object, and
						// that null is still added.
						JSONObject single = array.optJSONObject(i);
						interviews.add(single);
					}
					
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.show(this, "暂无面试数据");
				}
			}
		} catch (Exception e) {
			ToastUtil.show(this, "加载数据出现异常");
			e.printStackTrace();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		progressDialog = new AlertDialog.Builder(activity).create();
		progressDialog.setCanceledOnTouchOutside(false);
		
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_phone).setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.list_interview);
		interviews = new ArrayList<JSONObject>();
		adapter = new InterviewAdapter(this, interviews);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InterviewItemClickListener(this));
	}

	/**
	 * 加载面试数据
	 */
	private void loadInterviews() {
		progressDialog.show();
		// The custom spinner layout is set after show(), once the dialog's window content exists,
		// so it replaces the default dialog view.
		progressDialog.getWindow().setContentView(R.layout.spinner_progress_bar_dialog);
		
		List<RequestParameter> paramsArray = new ArrayList<RequestParameter>();
		paramsArray.add(new RequestParameter("action", "my_interview"));
		//当前用户ID
		AppUserInfo userInfo = AppUserInfo.load(this);
		paramsArray.add(new RequestParameter("user_id", userInfo.getUserId()));
		
		AsyncHttpGet request = new AsyncHttpGet("/app2/index.php", "my", paramsArray, new InterviewCallback(this));
		String api_url = NetworkConfig.baseUrl + "/app2/index.php" +"?module=my";
		// The URL is overwritten with the base URL plus the path and the my module query.
		request.setUrl(api_url);
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}
	/**
	 * 点击事件的处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_phone:
			// ACTION_CALL dials at once rather than opening the dialer, and needs the CALL_PHONE
			// permission.
			startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000")));
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}

}
