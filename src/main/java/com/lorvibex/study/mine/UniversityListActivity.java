/*
 * Lists the universities the current user has bookmarked. onStart calls loadList, which sends an
 * asynchronous GET with the user id. handleResponse turns the JSON reply into UniversityEntity
 * objects through parseJson and shows them through UniversityListAdapter, or posts a code-90
 * message with an error text to the handler built in the constructor. Item clicks go to
 * UniversityItemClickListener.
 */
package com.lorvibex.study.mine;

import android.content.Context;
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
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.university.UniversityEntity;
import com.lorvibex.study.university.UniversityListAdapter;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_counselorlist)
public class UniversityListActivity extends BaseActivity2 {

	@Inject
	Resources res;
	@Inject
	StudyApplication application;

	@InjectView(R.id.mine_counselor_listview)
	ListView listView;

	Intent intent;
	@Inject
	Context context;
	Handler handler;
	
	/**
	 * The handler exists from construction, before any response can arrive.
	 */
	public UniversityListActivity(){
		super();
		 handler= new UniversityListHandler(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is fixed here, unlike the officer list, which chooses it by type.
		setupTitle("我收藏的大学");

		intent= getIntent();
		listView.setOnItemClickListener(new UniversityItemClickListener(this));
	}

	private void setupTitle(String title) {
		ActionBarHelper.setup(this, getSupportActionBar(),
				res.getDrawable(R.drawable.back), title,
				res.getDrawable(R.drawable.phone));
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Loading in onStart instead of onCreate means the list is requested again and the adapter
		// replaced each time the activity comes back into view, for example after the user removes
		// a bookmark on another screen.
		loadList();

	}

	// 获取收藏的大学列表
	private void loadList() {
		String userId = application.getUserInfo(UniversityListActivity.this).getUserId();
		
		List<RequestParameter> paramsList = new ArrayList<RequestParameter>();
		paramsList.add(new RequestParameter("action", "get_my_like_uni"));

		// 测试模式下使用固定的用户id
		if (NetworkConfig.debug) {
			// In debug builds the real user id is replaced by a fixed one, so the server returns
			// that account's bookmarks.
			userId = "70";
		}
		
		paramsList.add(new RequestParameter("user_id", userId));

		AsyncHttpGet request = new AsyncHttpGet("/app2/index.php?module=uni",
				paramsList, new UniversityRequestCallback(UniversityListActivity.this));
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}
	


	/**
	 * msg.obj must be the response body as a String. A reply whose isValid is false or missing,
	 * malformed JSON and any other exception each become a code-90 message with a different text.
	 */
	protected void handleResponse(Message msg) {
		try {
			JSONObject response = new JSONObject((String) msg.obj);
			if (!response.optBoolean("isValid")) {
				Message msgFail = new Message();
				msgFail.what = 90;
				msgFail.obj = response.optString("errorMsg");

				handler.sendMessage(msgFail);
			} else {
				loadUniversities(response);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message msgFail = new Message();
			msgFail.what = 90;
			msgFail.obj = "服务器返回数据格式错误！";

			handler.sendMessage(msgFail);
		} catch (Exception e) {
			e.printStackTrace();
			Message msgFail = new Message();
			msgFail.what = 90;
			msgFail.obj = "处理服务器返回的结果出错！";

			handler.sendMessage(msgFail);
		}
	}

	/**
	 * A missing "result" array throws here and becomes the format-error message; an empty array
	 * shows an empty list.
	 */
	private void loadUniversities(JSONObject response) throws JSONException {
		List<UniversityEntity> list = null;
		JSONArray resultArray = response.getJSONArray("result");

		list = new ArrayList<UniversityEntity>();
		for (int i = 0; i < resultArray.length(); i++) {
			JSONObject obj = resultArray.getJSONObject(i);
			UniversityEntity entity = new UniversityEntity();
			
			// Field extraction is left to the entity, so the set of JSON keys it needs is decided
			// in UniversityEntity.
			entity.parseJson(obj);

			list.add(entity);
		}

		listView.setAdapter(new UniversityListAdapter(UniversityListActivity.this,
				list));
	}


}
