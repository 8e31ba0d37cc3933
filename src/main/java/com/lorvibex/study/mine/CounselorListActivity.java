/*
 * Shows the list of advisers or admissions officers that the signed-in user follows. The "type"
 * extra picks both the server action in onCreate and the action-bar title in onStart: "1" for
 * advisers and "2" for admissions officers. loadList sends an async GET whose callback is built
 * with this activity. handleResponse takes a Message whose obj is the reply text. A valid reply
 * fills the ListView through ExpertAdapter; any failure is posted to the handler as a message with
 * what 90 and the error text.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.master.ExpertAdapter;
import com.lorvibex.study.master.ExpterEntity;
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

//顾问列表
@ContentView(R.layout.activity_counselorlist)
public class CounselorListActivity extends BaseActivity2{
	@Inject
	StudyApplication application;
	@InjectView(R.id.mine_counselor_listview)
	ListView listView;
	@Inject
	Resources res;
	Intent intent;
	/**
	 * Receives the what-90 error messages that handleResponse builds for invalid or unreadable
	 * replies.
	 */
	Handler handler = new CounselorListHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		listView.setOnItemClickListener(new CounselorItemClickListener(this));
		// The "type" extra is a precondition, because equals is called on it directly and a
		// missing extra throws.
		String type = intent.getStringExtra("type");
		// Any type other than "1" or "2" leaves the action empty, and the request is still sent
		// with it.
		String action = "";
		if (type.equals("1")){
			action = "get_my_like_guwen";//我关注的顾问
		}else if (type.equals("2")){
			action = "get_my_like_officer";
		}
		loadList(action);
	}
	
	private void showTitle(String title){
		ActionBarHelper.setup(CounselorListActivity.this, getSupportActionBar(),
				res.getDrawable(R.drawable.back), title,
				res.getDrawable(R.drawable.phone));
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Read again on every onStart, so the title is set each time the activity becomes visible;
		// other type values leave it empty.
		String type = intent.getStringExtra("type");
		String title = "";
		if (type.equals("1")){
			title = "我关注的顾问";//我关注的顾问
		}else if (type.equals("2")){
			title = "我关注的招生官";
		}
		showTitle(title);
	}
	/**
	 * 获取关注的列表
	 * 
	 * @param action
	 */
	private void loadList(String action) {
		String uid = application.getUserInfo(CounselorListActivity.this).getUserId();
		List<RequestParameter> rules = new ArrayList<RequestParameter>();
		rules.add(new RequestParameter("action", action));
		// When NetworkConfig.debug is set, a fixed user id replaces the signed-in user's id in the
		// request.
		uid = NetworkConfig.debug?"6299":uid;
		rules.add(new RequestParameter("user_id", uid)); // 用户id
		AsyncHttpGet request = new AsyncHttpGet(
				"/app2/index.php?module=guwen", rules,
				new GetCounselorsCallback(this));
		RequestManager.getInstance().execute(request);
		// The running request is also recorded in the shared list returned by
		// BaseRequest.getRequests().
		BaseRequest.getRequests().add(request);
	}

	protected void handleResponse(Message message) {
		try {
			// message.obj must be the reply String; any other type throws ClassCastException,
			// which the generic catch reports as a processing error.
			JSONObject json = new JSONObject((String) message.obj);
			boolean isValid = json.optBoolean("isValid");// 是否有效
			// A missing "isValid" reads as false and takes the error path; a missing "errorMsg"
			// posts an empty string.
			if (!isValid) {// 返回错误信息
				Message errorMsg = new Message();
				errorMsg.what = 90;
				errorMsg.obj = json.optString("errorMsg");// 错误信息
				handler.sendMessage(errorMsg);
			} else {// 返回正常数据
				showCounselors(json);
			}
		} catch (JSONException e) {// 服务器返回数据格式错误
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "服务器返回数据格式错误！";// 错误信息
			handler.sendMessage(errorMsg);
		} catch (Exception e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "处理服务器返回的结果出错！";// 错误信息
			handler.sendMessage(errorMsg);
		}
	}
	
	/**
	 * Maps each element of "result" in order to an ExpterEntity and sets a new ExpertAdapter,
	 * replacing any earlier one. An empty array gives an empty list, and absent fields default to
	 * "".
	 */
	private void showCounselors(JSONObject json) throws JSONException{
		JSONArray result = json.getJSONArray("result");
		List<ExpterEntity> list = new ArrayList<ExpterEntity>();
		for (int i = 0; i < result.length(); i++) {
			JSONObject jsonObject = result.getJSONObject(i);
			ExpterEntity expterEntity = new ExpterEntity();
			expterEntity.setId(jsonObject.optString("counselor_id", ""));
			expterEntity.setName(jsonObject.optString("realname", ""));
			// The server's "ability" text is stored as the entity's background.
			expterEntity.setBackground(jsonObject.optString("ability", ""));
			expterEntity.setCountry(jsonObject.optString("country", ""));
			expterEntity.setPhotoUrl(jsonObject.optString("pic", ""));
			list.add(expterEntity);
		}
		listView.setAdapter(new ExpertAdapter(CounselorListActivity.this, list));
	}
}
