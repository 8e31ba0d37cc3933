/*
 * Lists the user's common questions with their answers. onCreate sets the title and requests
 * action "common" from the ask module. handleResponse parses the reply and sends errors to handler
 * as message 90. On success, showQuestions turns the "result" array into ProblemData objects and
 * sets a new QuestionAdapter on the list view.
 */
package com.lorvibex.study.mine;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.consult.ProblemData;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_mycommonperblem)
public class MyCommonProblemActivity extends BaseActivity2 {
	@Inject
	StudyApplication application;
	@InjectView(R.id.mycommonperblem_listview)
	ListView listView;

	Handler handler = new QuestionHandler(this);
	@Inject
	Resources res;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setupActionBar("我的常见问题");
		// The action is a parameter, so the same loader can request other question lists.
		loadQuestions("common");
	}

	/**
	 * 加载问题列表
	 */
	private void loadQuestions(String action) {
		String userId = application.getUserInfo(this).getUserId();
		
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("action", action));
		// In debug configuration, a fixed user id replaces the logged-in one.
		if(NetworkConfig.debug == true) {
			userId = "6299";
		}
		parameters.add(new RequestParameter("user_id", userId));
		AsyncHttpGet request = new AsyncHttpGet("/app2/index.php?module=ask", parameters, new QuestionCallback(this));
		RequestManager.getInstance().execute(request);
		//把任务请求添加到任务池
		BaseRequest.getRequests().add(request);
	}
	
	/**
	 * setupActionBar 设置标题栏
	 */
	private void setupActionBar(String title) {
		ActionBar actionbar = getSupportActionBar();
		Drawable back = res.getDrawable(R.drawable.back);
		Drawable phone = res.getDrawable(R.drawable.phone);
		ActionBarHelper.setup(this, actionbar, back, title, phone);
	}
	
	protected void handleResponse(Message msg) {
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			// A missing "isValid" reads as false, so the reply is reported as an error.
			boolean isValid = json.optBoolean("isValid");
			if (! isValid) {
				Message error = new Message();
				error.what = 90;
				error.obj = json.optString("errorMsg");
				
				handler.sendMessage(error);
			} else {
				showQuestions(json);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			Message error = new Message();
			error.what = 90;
			error.obj = "服务器返回数据格式错误！";
			
			handler.sendMessage(error);
		} catch (Exception e) {
			e.printStackTrace();
			Message error = new Message();
			error.what = 90;
			// Covers failures that are not JSON errors, such as msg.obj not being a String.
			error.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(error);
		}
	}

	private void showQuestions(JSONObject json) throws JSONException {
		// "result" must be an array; a missing id, question or answer field becomes "".
		JSONArray array = json.getJSONArray("result");
		List<ProblemData> questions = new ArrayList<ProblemData>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject single = array.getJSONObject(i);
			ProblemData  data = new ProblemData();
			data.setId(single.optString("id", ""));
			data.setQuestion(single.optString("question", ""));
			data.setAnswer(single.optString("answer", ""));
			questions.add(data);
		}
		// Each call sets a fresh adapter and replaces the previous list.
		listView.setAdapter(new QuestionAdapter(this, questions));
	}
}
