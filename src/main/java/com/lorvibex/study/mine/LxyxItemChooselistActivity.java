/*
 * Runs a single-choice list whose content depends on the "select" extra, which is one of eight
 * keys. Every mode reads an LxyxData from the lxyxData extra. The lxgj, mqxl and hslx modes build
 * their list on the spot. The other modes send a diy.php request with a mode-specific code, and a
 * handle method then builds the list and its click listener. Each branch sets title before
 * setupActionBar runs.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.lxyxitem_list_activity)
public class LxyxItemChooselistActivity extends BaseActivity2
{
	@InjectView(R.id.lxyxitem_list)
	ListView listView;
	@Inject
	Resources res;
	LxyxData data;

	/**
	 * The "select" extra must be present. onCreate calls equals on it directly, so a null value
	 * throws there.
	 */
	String selectType = "";// 选择类型

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		selectType = intent.getStringExtra("select");
		// The adapter receives both the full country list and the user's current countries. No
		// item click listener is set in this mode, and the back button is rebound in
		// setupActionBar.
		if (selectType.equals("lxgj")) {
			data = (LxyxData) intent
					.getSerializableExtra("lxyxData");
			countryAdapter = new CountryAdapter(this, data.countries,
					data.usersData.userCountries);
			// 设置列表
			listView.setAdapter(countryAdapter);
			title = "留学国家";
		} else if (selectType.equals("mqxl")) {
			data = (LxyxData) intent
					.getSerializableExtra("lxyxData");
			EdduAdapter adapter = new EdduAdapter(this, data.educations);
			// 设置列表
			listView.setAdapter(adapter);
			// 设置列表项点击事件
			listView.setOnItemClickListener(new EdduItemClickListener(this));
			title = "目前学历";
		} else if (selectType.equals("sdnj")) {
			data = (LxyxData) intent.getSerializableExtra("lxyxData");
			//需要请求班级列表（所读年级）
			List<RequestParameter> params = new ArrayList<RequestParameter>();
		
			// Classes are requested for the user's current education id, using code 10.
			params.add(new RequestParameter("edu_id",data.usersData.educationId));
			sendRequest("/app/diy/diy.php", "getClass", params,10);
			title = "所读年级";
			} else if (selectType.equals("hslx")) {
			data = (LxyxData) intent.getSerializableExtra("lxyxData");

			// 只需显示近几年
			Date now = new Date(System.currentTimeMillis());
			// getYear counts from 1900, so adding 1900 gives the calendar year Y. The loop adds Y
			// through Y+9, ten entries, each using the year string as both id and title.
			int year = now.getYear() + 1900;

			ArrayList<ClassItem> years = new ArrayList<ClassItem>();
			for (int i = 0; i < 10; i++, year++) {
				years.add(new ClassItem(year + "", year + ""));
			}
			listView.setAdapter(new ClassAdapter(this, years));
			listView.setOnItemClickListener(new HslxItemClickListener(this,
					years));
			title = "何时留学";
		} else if (selectType.equals("gdxl")) {
			data = (LxyxData) intent
					.getSerializableExtra("lxyxData");
			//请求学历列表
			List<RequestParameter> params = new ArrayList<RequestParameter>();
			
			params.add(new RequestParameter("edu_id",data.usersData.educationId));
			// Same method and parameter as the sdnj branch. Only the code, 30, differs, and the
			// callback uses it to tell the two requests apart.
			sendRequest("/app/diy/diy.php", "getClass", params,30);
			title = "攻读学历";
		} else if (selectType.equals("zyfx") || selectType
				.equals("fxzy")) {
			data = (LxyxData) intent.getSerializableExtra("lxyxData");
			//填充专业列表
			List<RequestParameter> params = new ArrayList<RequestParameter>();
			// No parameters are sent. The zyfx and fxzy modes share code 40 and differ only in
			// their title.
			sendRequest("/app/diy/diy.php", "getProgram", params,40);
			title = selectType.equals("zyfx") ? "专业方向" : "辅修专业";
		} else if (selectType.equals("jtzy") || selectType
				.equals("zymc")) {
			data = (LxyxData) intent.getSerializableExtra("lxyxData");
			List<RequestParameter> params = new ArrayList<RequestParameter>();
		
			// jtzy asks for majors of the user's main program id, while zymc uses the fx program
			// id. Both use code 50.
			if (selectType.equals("jtzy")) {
				params.add(new RequestParameter("program_id",data.usersData.programId));
			} else {
				params.add(new RequestParameter("program_id",data.usersData.fxProgramId));
			}
			sendRequest("/app/diy/diy.php", "getMajor", params,50);
			title = selectType.equals("jtzy") ?"具体专业":"专业名称";
		}
		// Runs after the branches because it reads title. A select value that matches no branch
		// leaves title null.
		setupActionBar();
	}

	/**
	 * Only the lxgj branch assigns this adapter.
	 */
	CountryAdapter countryAdapter;
	String title;

	/**
	 * The request code is handed to ChooselistRequestCallback so the matching handle method can be
	 * chosen. The request is then recorded in BaseRequest's shared list.
	 */
	private void sendRequest(String url,String methodName ,List<RequestParameter> params,int requestCode)
	{	
		AsyncHttpGet request = new AsyncHttpGet(url, methodName, params,
				new ChooselistRequestCallback(this, requestCode));
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);	
	}

	/**
	 * Invalid responses and parse errors are posted here as what = 90 messages carrying the error
	 * text.
	 */
	Handler handler = new ChooselistHandler(this);
	/**
	 * Reads the top-level "result" array into ClassItems and binds ClassListClickListener to the
	 * same list. Only JSONException is caught here.
	 */
	protected void handleClassListResponse(String res)
	{
		try {
			JSONObject json = new JSONObject(res);
			boolean isValid = json.optBoolean("isValid");
			if (!isValid) {
				Message errorMsg = new Message();
				errorMsg.what = 90;
				errorMsg.obj = json.optString("errorMsg");
				handler.sendMessage(errorMsg);
				return;
			}
			JSONObject record = new JSONObject(res);
			JSONArray categoryArray = null;
			categoryArray = record.getJSONArray("result");
			// 更新分类
			//清空当前的列表，准备重新设置列表
			ArrayList<ClassItem> educations = new ArrayList<ClassItem>();
			for (int i = 0; i < categoryArray.length(); i++) {
				JSONObject jobj = categoryArray.getJSONObject(i);
				ClassItem item = new ClassItem(jobj);
				educations.add(item);
			}
			listView.setAdapter(new ClassAdapter(this, educations));
			listView.setOnItemClickListener(new ClassListClickListener(this,	educations));
		} catch (JSONException e) {
			e.printStackTrace();
			handler.obtainMessage(90, "服务器返回数据格式错误！").sendToTarget();
		}
	}

	/**
	 * Same parsing as handleClassListResponse, but clicks go to MajorClickListener.
	 */
	protected void handleMajorListResponse(String res)
	{
		try {
			JSONObject json = new JSONObject(res);
			boolean isValid = json.optBoolean("isValid");
			if (!isValid) {
				Message errorMsg = new Message();
				errorMsg.what = 90;
				errorMsg.obj = json.optString("errorMsg");
				handler.sendMessage(errorMsg);
				return;
			}
			JSONObject record = new JSONObject(res);
			JSONArray categoryArray = null;
			categoryArray = record.getJSONArray("result");
			// 更新分类
			//清空当前的列表，准备重新设置列表
			ArrayList<ClassItem> majors = new ArrayList<ClassItem>();
			for (int i = 0; i < categoryArray.length(); i++) {
				JSONObject jobj = categoryArray.getJSONObject(i);
				ClassItem item = new ClassItem(jobj);
				majors.add(item);
			}
			listView.setAdapter(new ClassAdapter(this, majors));
			listView.setOnItemClickListener(new MajorClickListener(this, majors));
		} catch (JSONException e) {
			e.printStackTrace();
			handler.obtainMessage(90, "服务器返回数据格式错误！").sendToTarget();
		}
	}

	/**
	 * The list sits at result[0].apply_list. An empty "result" array makes getJSONObject(0) throw,
	 * which is reported as the format error.
	 */
	protected void handleApplyListResponse(String res)
	{
		try {
			JSONObject json = new JSONObject(res);
			boolean isValid = json.optBoolean("isValid");
			if (!isValid) {
				Message errorMsg = new Message();
				errorMsg.what = 90;
				errorMsg.obj = json.optString("errorMsg");
				handler.sendMessage(errorMsg);
				return;
			}
			JSONObject record = new JSONObject(res);
			JSONArray categoryArray = null;

			categoryArray = record.getJSONArray("result").getJSONObject(0)
					.getJSONArray("apply_list");
			// 更新分类
			//清空当前的列表，准备重新设置列表
			ArrayList<ClassItem> majors = new ArrayList<ClassItem>();
			for (int i = 0; i < categoryArray.length(); i++) {
				JSONObject jobj = categoryArray.getJSONObject(i);
				ClassItem item = new ClassItem(jobj);
				majors.add(item);
			}
			listView.setAdapter(new ClassAdapter(this, majors));
			listView.setOnItemClickListener(new ApplyClickListener(this, majors));
		} catch (JSONException e) {
			e.printStackTrace();
			handler.obtainMessage(90, "服务器返回数据格式错误！").sendToTarget();
		}
	}

	/**
	 * The list sits at result[0].class_list, and its rows go to ClassDetailClickListener.
	 */
	protected void handleClassDetailResponse(String res)
	{
		try {
			JSONObject json = new JSONObject(res);
			boolean isValid = json.optBoolean("isValid");
			if (!isValid) {
				Message errorMsg = new Message();
				errorMsg.what = 90;
				errorMsg.obj = json.optString("errorMsg");
				handler.sendMessage(errorMsg);
				return;
			}
			JSONObject record = new JSONObject(res);
			JSONArray categoryArray = null;

			categoryArray = record.getJSONArray("result").getJSONObject(0)
					.getJSONArray("class_list");
			//清空当前的列表，准备重新设置列表
			ArrayList<ClassItem> majors = new ArrayList<ClassItem>();
			for (int i = 0; i < categoryArray.length(); i++) {
				JSONObject jobj = categoryArray.getJSONObject(i);
				ClassItem item = new ClassItem(jobj);
				majors.add(item);
			}
			listView.setAdapter(new ClassAdapter(this, majors));
			listView.setOnItemClickListener(new ClassDetailClickListener(this,
					majors));
		} catch (JSONException e) {
			e.printStackTrace();
			handler.obtainMessage(90, "服务器返回数据格式错误！").sendToTarget();
		}
	}
	
	
	private void setupActionBar()
	{
		com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
		// 左侧图标icon
		Drawable imageLeft = res.getDrawable(R.drawable.back);
		// 右侧图标icon
		Drawable imageRight = res.getDrawable(R.drawable.phone);
		ActionBarHelper.setup(this, actionBar, imageLeft, title, imageRight);
      // Set after ActionBarHelper.setup, so in lxgj mode BackClickListener is the listener left on
      // the home button.
      if(selectType.equals("lxgj"))
      {
    	  ((ImageView) actionBar.getCustomView().findViewById(
  				R.id.actionbar_home_btn)).setOnClickListener(new BackClickListener(this));
      }
	}
}
