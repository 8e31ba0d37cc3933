/*
 * Lists interviews. onCreate shows a spinner dialog and sends a GET to the interview module with
 * action=index. handleResponse parses a reply string: on isValid false or a parse failure it posts
 * message code 4 with an error text to the handler. Otherwise it appends each result object to
 * interviews and binds the list through an AssessListAdapter. The back icon closes the screen and
 * the phone icon places a call.
 */
package com.lorvibex.study.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.lorvibex.study.R;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.assessment.AssessListAdapter;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterViewHallActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView listView;
	Activity activity;
	List<JSONObject> interviews;
	private AssessListAdapter adapter;
	AlertDialog progressDialog;
	/**
	 * Error texts arrive at this handler as the obj of messages with code 4.
	 */
	final Handler handler = new InterviewHallHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interview_hall);
		this.activity = this;
		this.interviews = new ArrayList();
		// The dialog is built once, reused, and can't be dismissed by a touch outside it.
		this.progressDialog = new AlertDialog.Builder(this).create();
		this.progressDialog.setCanceledOnTouchOutside(false);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_phone).setOnClickListener(this);
		this.listView = ((ListView) findViewById(R.id.list_interview));
		this.listView.setOnItemClickListener(new InterviewItemClickListener(this));
		requestInterviews();
	}

	protected void handleResponse(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// A missing isValid counts as false.
			if (!json.optBoolean("isValid")) {
				this.handler.obtainMessage(4,
						json.optString("errorMsg")).sendToTarget();
			} else {
				JSONArray array = json
						.optJSONArray("result");
				// A missing or empty result shows a toast and returns without setting an adapter
				// or posting a message.
				if ((array == null) || (array.length() == 0)) {
					ToastUtil.show(this.activity, "暂无面试信息");
					return;
				}
				// The loop appends every element and builds the adapter once, after the last one;
				// three entries give interviews of size 3, then the adapter. optJSONObject yields
				// null for an element that isn't an object. interviews is never cleared, so a
				// second reply appends to the first.
				for (int i = 0;; i++) {
					if (i >= array.length()) {
						this.adapter = new AssessListAdapter(this,
								this.interviews);
						this.listView.setAdapter(this.adapter);
						break;
					}
					this.interviews.add(array.optJSONObject(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.handler.obtainMessage(4, "服务器返回数据格式错误！").sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			this.handler.obtainMessage(4, "处理服务器返回的结果出错！").sendToTarget();
		}
	}

	private void requestInterviews() {
		this.progressDialog.show();
		// The layout is swapped in after show(), because the dialog builds its own content when
		// first shown and would otherwise overwrite it.
		this.progressDialog.getWindow().setContentView(R.layout.spinner_progress_bar_dialog);
		List parameters = new ArrayList();
		parameters.add(new RequestParameter("action", "index"));
		AsyncHttpGet request = new AsyncHttpGet("", "", parameters, new InterviewRequestCallback(this));
		// The URL is set after construction, joined onto NetworkConfig.baseUrl.
		request.setUrl(NetworkConfig.baseUrl + "/app2/index.php?module=interview");
		RequestManager.getInstance().execute(request);
		// The request is also added to the shared list returned by BaseRequest.getRequests().
		BaseRequest.getRequests().add(request);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.iv_phone: {
			// ACTION_CALL places the call directly, which needs the CALL_PHONE permission.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
			break;
		}
		case R.id.iv_back: {
			finish();
			break;
		}
		}
	}
}
