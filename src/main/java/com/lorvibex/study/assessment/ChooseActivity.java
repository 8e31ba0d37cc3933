/*
 * Lists the majors of each program, passed in as a JSON array string, in an expandable list
 * grouped by program. initViews must run before loadPrograms, which needs the progress dialog and
 * list it creates. Majors come from AssessChooseActivity.choiceCache, keyed by the raw JSON
 * string, or else from one request per program sent in turn. requestMajors asks for
 * programList[requestIndex], and onMajorsLoaded stores the reply under that index and sends the
 * next request. After the last reply it builds the adapter and caches the map.
 */
package com.lorvibex.study.assessment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.widget.ExpandableListView;

import com.lorvibex.study.R;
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

public class ChooseActivity extends Activity {
	private ExpandableListView majorList;

	List<JSONObject> programList;
	JSONObject currentProgram;
	JSONObject selectedProgram;
	/**
	 * Majors per program, keyed by the program's position in programList.
	 */
	SparseArray<List<JSONObject>> majorsByProgram;

	AlertDialog progressDialog;

	Activity activity;

	private Intent intent;
	private String programJsonStr;
	private JSONArray programs;
	MajorListAdapter adapter;

	/**
	 * Position of the program whose request is in flight; it advances by one per accepted reply
	 * and is never reset.
	 */
	private int requestIndex = 0;

	final Handler handler = new SubjectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assess_item_choose);
		activity = this;
		initViews();
		loadPrograms();
	}

	private void loadPrograms() {
		try {

			intent = getIntent();
			programJsonStr = intent.getStringExtra("program_jsonStr");

			programList = new ArrayList<JSONObject>();
			programs = new JSONArray(programJsonStr);
			if (programs == null || programs.length() == 0) {
				ToastUtil.showShort(activity, "抱歉，您暂无可选专业");
				return;
			}
			for (int i = 0; i < programs.length(); i++) {
				programList.add((JSONObject) programs.get(i));
			}

			// A cache hit skips every request, so the list appears at once; a miss starts the
			// chain at requestIndex 0.
			majorsByProgram = AssessChooseActivity.choiceCache.get(programJsonStr);
			if (majorsByProgram == null) {
				progressDialog.show();
				progressDialog.getWindow().setContentView(R.layout.spinner_progress_bar_dialog);
				majorsByProgram = new SparseArray<List<JSONObject>>();
				requestMajors();
			} else {
				adapter = new MajorListAdapter(activity, programList, majorsByProgram);
				majorList.setAdapter(adapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {

		progressDialog = new AlertDialog.Builder(this).create();
		progressDialog.setCanceledOnTouchOutside(false);

		majorList = (ExpandableListView) findViewById(R.id.majorList);

		// 实现二级点击事件
		majorList.setOnGroupClickListener(new GroupClickListener(this));

		majorList.setOnChildClickListener(new ChildClickListener(this));

		findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
	}

	protected void onMajorsLoaded(String responseStr) {
		try {
			JSONObject json = new JSONObject(responseStr);
			// A refused reply ends the loading with its message, and nothing is cached.
			if (!json.optBoolean("isValid")) {
				handler.obtainMessage(4, json.optString("errorMsg")).sendToTarget();
				return;
			}
			List<JSONObject> majors = new ArrayList<JSONObject>();
			JSONArray arr = json.optJSONArray("result");
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					majors.add(arr.getJSONObject(i));
				}
			}
			majorsByProgram.put(requestIndex, majors);
			requestIndex++;
			// For example, with 3 programs, replies are stored under 0, 1 and 2; after the third,
			// requestIndex is 3, the chain stops and the filled map is cached.
			if (requestIndex >= programList.size()) {
				progressDialog.cancel();
				adapter = new MajorListAdapter(activity, programList, majorsByProgram);
				majorList.setAdapter(adapter);
				AssessChooseActivity.choiceCache.put(programJsonStr, majorsByProgram);
			} else {
				requestMajors();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.obtainMessage(4, "服务器返回数据格式错误！").sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			handler.obtainMessage(4, "处理服务器返回的结果出错！").sendToTarget();
		}
	}

	private void requestMajors() {
		currentProgram = programList.get(requestIndex);
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("action", "major_load_two"));
		// Each request carries the id of one program, taken from its JSON object.
		parameters.add(new RequestParameter("program_id", currentProgram.optString("id")));

		AsyncHttpGet request = new AsyncHttpGet("", "", parameters, new MajorsCallback(this));
		request.setUrl(NetworkConfig.baseUrl + "/app2/index.php?module=assessment");
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}
}
