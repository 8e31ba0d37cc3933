/*
 * Shows a list of the current user's followed advisers or admissions officers, chosen by the
 * "type" intent extra. onCreate maps the type to a server action and calls loadList, which sends
 * an asynchronous GET carrying that action and the user id. handleResponse parses the returned
 * JSON string and either fills the list through loadExperts or posts a code-90 message with an
 * error text to the handler built in the constructor. onStart reads the same extra again to pick
 * the action bar title.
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

@ContentView(R.layout.activity_officerlist)
public class OfficerListActivity extends BaseActivity2 {

	@Inject
	Resources res;
	@Inject
	StudyApplication application;

	@InjectView(R.id.mine_counselor_listview)
	ListView listView;// 招生官

	Intent intent;
	Handler handler;

	/**
	 * The handler is created here, before onCreate runs, so it already exists when handleResponse
	 * posts a failure message.
	 */
	public OfficerListActivity() {
		super();
		handler = new OfficerListHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		intent = getIntent();
		listView.setOnItemClickListener(new OfficerItemClickListener(this));

		// The intent must carry a "type" extra, because equals is called on it directly; any value
		// other than "1" or "2" leaves the action empty and still sends the request.
		String type = intent.getStringExtra("type");
		String action = "";
		if (type.equals("1")) {
			// 我喜欢的顾问
			action = "get_my_like_guwen";
		} else if (type.equals("2")) {
			// 我喜欢的招生官
			action = "get_my_like_officer";
		}

		// 获取列表
		loadList(action);
	}

	private void setupTitle(String title) {
		ActionBarHelper.setup(this, getSupportActionBar(),
				res.getDrawable(R.drawable.back), title,
				res.getDrawable(R.drawable.phone));
	}

	@Override
	protected void onStart() {
		super.onStart();

		// This runs on every start, so the title is set again each time the activity becomes
		// visible, using the same "type" mapping as onCreate.
		String type = intent.getStringExtra("type");
		String title = "";
		if (type.equals("1")) {
			title = "我关注的顾问";
		} else if (type.equals("2")) {
			title = "我关注的招生官";
		}

		setupTitle(title);
	}

	// 获取列表
	private void loadList(String action) {
		// The user id comes from the application's stored user info; in debug builds it is
		// replaced below by a fixed id.
		String userId = application.getUserInfo(OfficerListActivity.this).getUserId();

		List<RequestParameter> paramsList = new ArrayList<RequestParameter>();
		paramsList.add(new RequestParameter("action", action));

		// 测试模式下使用固定的用户id
		if (NetworkConfig.debug) {
			userId = "6299";
		}

		paramsList.add(new RequestParameter("user_id", userId));

		// Both list variants use the same module and differ only in the action parameter.
		AsyncHttpGet request = new AsyncHttpGet("/app2/index.php?module=guwen",
				paramsList, new OfficerRequestCallback(OfficerListActivity.this));
		RequestManager.getInstance().execute(request);
		// The request is also added to the shared list kept by BaseRequest after it has been
		// handed to the request manager.
		BaseRequest.getRequests().add(request);
	}

	/**
	 * msg.obj must be the raw response body as a String. A reply whose isValid is false or
	 * missing, malformed JSON, and any other failure during parsing each become a code-90 message,
	 * each with a different error text.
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
				loadExperts(response);
			}
		} catch (JSONException e) {
			// This branch also covers a reply that is valid but has no "result" array, since
			// getJSONArray throws in that case.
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
	 * Each object in "result" becomes one entity, and any missing field becomes an empty string.
	 * An empty array gives an empty adapter.
	 */
	private void loadExperts(JSONObject response) throws JSONException {
		List<ExpterEntity> list = null;
		JSONArray resultArray = response.getJSONArray("result");

		list = new ArrayList<ExpterEntity>();
		for (int i = 0; i < resultArray.length(); i++) {
			JSONObject obj = resultArray.getJSONObject(i);
			ExpterEntity entity = new ExpterEntity();
			entity.setId(obj.optString("officer_id", ""));
			entity.setName(obj.optString("realname", ""));
			entity.setPhotoUrl(obj.optString("pic", ""));
			// The server's "title" field is stored as the entity's background.
			entity.setBackground(obj.optString("title", ""));
			entity.setCountry(obj.optString("country", ""));

			list.add(entity);
		}

		listView.setAdapter(new com.lorvibex.study.master.ExpertAdapter(OfficerListActivity.this,
				list));
	}

}
