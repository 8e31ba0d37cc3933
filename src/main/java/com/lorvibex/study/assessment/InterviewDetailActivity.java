/*
 * Shows one interview's details, fetched from the interview module by the id in the intent, and
 * lets the user reserve the interview or open a consulting list. onCreate hides the reserve button
 * when isMine is "1" and starts loadDetail. onDetailLoaded fills the views and only then attaches
 * the click listeners, so no button responds before a successful load, back included. It stores
 * guwenId and picUrl from the reply for the consulting intent. reserveInterview sends an add
 * request whose reply goes to ReserveCallback.
 */
package com.lorvibex.study.assessment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvibex.study.R;
import com.lorvibex.study.consult.ConsultingListActivity;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.DisplayOptions;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterviewDetailActivity extends Activity implements View.OnClickListener {
	Activity activity;

	private String interviewId;
	private String isMine;
	private TextView reserveView;
	AlertDialog progressDialog;

	final Handler handler = new DetailHandler(this);

	private String guwenId;
	private String picUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interview_detail);
		activity = this;
		interviewId = getIntent().getStringExtra("id");
		isMine = getIntent().getStringExtra("isMine");

		reserveView = (TextView) findViewById(R.id.tv_reserve);
		// Any value other than "1", or a missing extra, keeps the reserve button visible.
		if (isMine!=null && isMine.equals("1")) {
			reserveView.setVisibility(View.GONE);
		}

		progressDialog = new AlertDialog.Builder(this).create();
		progressDialog.setCanceledOnTouchOutside(false);

		loadDetail();

	}

	/**
	 * A refused reply posts message 4 with the server text, and a valid reply without result only
	 * toasts. Parse errors and other exceptions each post their own message to the handler.
	 */
	protected void onDetailLoaded(String responseStr) {
		try {
			JSONObject json = new JSONObject(responseStr);
			boolean isValid = json.optBoolean("isValid");
			if (!isValid) {
				handler.obtainMessage(4, json.optString("errorMsg")).sendToTarget();
			} else {
				JSONObject detail = json.optJSONObject("result");
				if (detail == null) {
					ToastUtil.showShort(activity, "暂无面试详情");
				} else {
					guwenId = detail.optString("guwen_id");
					picUrl = detail.optString("pic");
					((TextView) findViewById(R.id.tv_title)).setText(detail.optString("title"));
					((TextView) findViewById(R.id.tv_interview_time)).setText(detail.optString("times"));

					// isNull is true for a missing key or a JSON null; in either case the layout's
					// own text stays.
					if (!detail.isNull("realname")) {
						((TextView) findViewById(R.id.tv_interview_guwen)).setText(detail.optString("realname"));
					}

					// getJSONArray throws when school is missing or is not an array. That sends
					// the format-error message and skips the remaining views and all listeners.
					JSONArray schoolArray = detail.getJSONArray("school");
					LinearLayout schoolList = (LinearLayout) findViewById(R.id.list_school);
					if (schoolArray != null && schoolArray.length() > 0) {

						// One plain TextView per school, appended after whatever the layout
						// already holds.
						for (int i = 0; i < schoolArray.length(); i++) {
							TextView tvSchool = new TextView(this);
							tvSchool.setText(schoolArray.optJSONObject(i).optString("title"));
							schoolList.addView(tvSchool);
						}
					}

					((TextView) findViewById(R.id.tv_interview_way)).setText(detail.optString("fangshi"));

					((TextView) findViewById(R.id.tv_interview_condition)).setText(detail.optString("tiaojian"));
					((TextView) findViewById(R.id.tv_interview_desc)).setText(detail.optString("shuoming"));
					
					//guwen
					findViewById(R.id.iv_guwen_header).setOnClickListener(this);
					com.imageloader.core.ImageLoader.getInstance(activity).displayImage(picUrl, (ImageView)findViewById(R.id.iv_guwen_header), DisplayOptions.consultantOptions(activity));
					findViewById(R.id.tv_zixun_btn).setOnClickListener(this);
					findViewById(R.id.iv_back).setOnClickListener(this);
					reserveView.setOnClickListener(this);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.obtainMessage(4, "服务器返回数据格式错误！").sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			handler.obtainMessage(4, "处理服务器返回的结果出错！").sendToTarget();
		}
	}

	private void loadDetail() {
		progressDialog.show();
		progressDialog.getWindow().setContentView(R.layout.spinner_progress_bar_dialog);
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("action", "detail"));
		parameters.add(new RequestParameter("id", interviewId));

		AsyncHttpGet request = new AsyncHttpGet("", "", parameters, new DetailCallback(this));
		request.setUrl(NetworkConfig.baseUrl + "/app2/index.php?module=interview");

		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_guwen_header:
		case R.id.tv_zixun_btn:
			
			// Both the header image and the button open the consulting list with the guwenId and
			// picUrl stored from the reply.
			startActivity(ConsultingListActivity.createIntent(this, null, guwenId, picUrl,null, 2));
			break;
		case R.id.tv_reserve:
			reserveInterview();
			break;
		}
	}

	/**
	 * Sends the interview id twice, as inter_id and as id, together with the current user's id and
	 * action add.
	 */
	private void reserveInterview() {
		progressDialog.show();
		progressDialog.getWindow().setContentView(R.layout.spinner_progress_bar_dialog);
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("user_id", AppUserInfo.load(this).getUserId()));
		parameters.add(new RequestParameter("inter_id", interviewId));

		parameters.add(new RequestParameter("action", "add"));
		parameters.add(new RequestParameter("id", interviewId));

		AsyncHttpGet request = new AsyncHttpGet("", "", parameters, new ReserveCallback(this));
		request.setUrl(NetworkConfig.baseUrl + "/app2/index.php?module=interview");

		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}
}
