/*
 * Shows a two-level linked picker: categories go in the left list and the entries for one category
 * go in the right list. The "requestCode" extra picks the mode. With 1000 the first request is
 * getCompetion, and with 4000 it is getResearchInfo. Each handle method is given a Message whose
 * obj holds the raw response text. It checks isValid and then either posts an error message with
 * what = 90 or calls a populate method. Filling the left list starts a second request for the
 * first category's entries (code 10 or 20), and that response fills the right list.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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

@ContentView(R.layout.layout_listliandong)
public class ListLiandongActivity extends BaseActivity2
{
	/**
	 * Both populateCategories and populateMajors clear and refill this list, then wrap it in a new
	 * CategoryAdapter. The right list uses subjects in the same way.
	 */
	ArrayList<ClassItem> categories = new ArrayList<ClassItem>();
	ArrayList<ClassItem> subjects = new ArrayList<ClassItem>();

	/**
	 * In the shown code only competitionItem (from the xkjsitem extra) and researchItem (from the
	 * yjjyitem extra) are assigned. The populate methods write a default first category into them.
	 */
	CompetionItem competitionItem = null;// 学科竞赛
	ActivitiesItem activityItem = null;// 学生活动
	HobbiesItem hobbyItem = null;// 个人爱好
	ResearchsItem researchItem = null;// 研究经验
	WorksItem workItem =null ;// 作品与发明

	@InjectView(R.id.list1)
	private ListView leftListView;
	@InjectView(R.id.list2)
	private ListView rightListView;

	CategoryAdapter categoryAdapter;
	@Inject
	Resources res;

	/**
	 * Read once in onCreate. Every populate method checks this value, so a response that belongs
	 * to the other mode is ignored. The int parameter of sendApplyRequest and sendDiyRequest hides
	 * this field inside those methods.
	 */
	int requestCode = 0;
	Intent intent = null;
	String userId = null;
	
	@Inject
	
	StudyApplication application;

	/**
	 * One list is shared by every request. It is cleared before each send, so parameters from an
	 * earlier request are not carried over.
	 */
	List<RequestParameter> params = new ArrayList<RequestParameter>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		intent = getIntent();
		// A missing extra gives 0. Neither branch below matches, so no request is sent and both
		// lists stay empty.
		requestCode = intent.getIntExtra("requestCode", 0);
		// This must come after requestCode is read, because the title comes from
		// getCategoryTitle(requestCode).
		setupActionBar();
		userId = application.getUserInfo(this).getUserId();

		// Mode 1000 needs a logged-in user id. Without one, onCreate returns early, and neither
		// list gets its click listener.
		if (requestCode == 1000) {// 学科竞赛
			competitionItem = (CompetionItem) intent
					.getSerializableExtra("xkjsitem");
			// 如果没有登陆，则userId为null
			if (StringUtils.isEmpty(userId))
				return;
			params.clear();
			params.add(new RequestParameter("user_id", userId));
			sendApplyRequest("getCompetion", params, 1000);
		}else if(requestCode == 4000)
		{
			// 研究经验
			researchItem = (ResearchsItem) intent
					.getSerializableExtra("yjjyitem");
			// The research request sends no parameters and does not check userId.
			params.clear();
			sendApplyRequest("getResearchInfo", params, 4000);
		}

		leftListView.setOnItemClickListener(new LiandongFirstItemClickListener(
				this));

		rightListView
				.setOnItemClickListener(new LiandongSecondItemClickListener(
						this));
	}

	/**
	 * Created while the activity is constructed. Every handle method below posts its error text
	 * here with what = 90.
	 */
	Handler handler = new LiandongHandler(this);

	/**
	 * msg.obj must be a String. A missing isValid reads as false through optBoolean, and a missing
	 * errorMsg posts "". Exceptions other than JSONException are caught by the second block.
	 * Examples are a null competitionItem, or categories.get(0) when "cat" is empty.
	 */
	protected void handleCategoryMessage(Message msg)
	{
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			boolean isValid = json.optBoolean("isValid");
			if (!isValid) {
				Message errorMsg = new Message();
				errorMsg.what = 90;
				errorMsg.obj = json.optString("errorMsg");
				handler.sendMessage(errorMsg);
				return;
			}

			populateCategories(json);

		} 
		catch (JSONException e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "服务器返回数据格式错误！";
			handler.sendMessage(errorMsg);
		}
		catch (Exception e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(errorMsg);
		}
	}

	/**
	 * Same checks and error messages as handleCategoryMessage, but a valid response goes to
	 * populateMajors.
	 */
	protected void handleMajorMessage(Message msg) {
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			boolean isValid = json.optBoolean("isValid");
			if (!isValid) {
				Message errorMsg = new Message();
				errorMsg.what = 90;
				errorMsg.obj = json.optString("errorMsg");
				handler.sendMessage(errorMsg);
				return;
			}
			populateMajors(json);

		} 
		catch (JSONException e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "服务器返回数据格式错误！";
			handler.sendMessage(errorMsg);
		}
		catch (Exception e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(errorMsg);
		}	}

	/**
	 * Same checks and error messages as handleCategoryMessage, but a valid response goes to
	 * populateSubjects.
	 */
	protected void handleSubjectMessage(Message msg)
	{
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			boolean isValid = json.optBoolean("isValid");
			if (!isValid) {
				Message errorMsg = new Message();
				errorMsg.what = 90;
				errorMsg.obj = json.optString("errorMsg");
				handler.sendMessage(errorMsg);
				return;
			}
			populateSubjects(json);
		} 
		catch (JSONException e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "服务器返回数据格式错误！";
			handler.sendMessage(errorMsg);
		}
		catch (Exception e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(errorMsg);
		}
	}
	
	/**
	 * Same checks and error messages as handleCategoryMessage, but a valid response goes to
	 * populateResearchItems.
	 */
	protected void handleResearchMessage(Message msg)
	{
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			boolean isValid = json.optBoolean("isValid");
			if (!isValid) {
				Message errorMsg = new Message();
				errorMsg.what = 90;
				errorMsg.obj = json.optString("errorMsg");
				handler.sendMessage(errorMsg);
				return;
			}
			populateResearchItems(json);
		} 
		catch (JSONException e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "服务器返回数据格式错误！";
			handler.sendMessage(errorMsg);
		}
		catch (Exception e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(errorMsg);
		}
	}


	/**
	 * Example: result.cat = [A, B] gives two categories, and row 0 is highlighted. If catId is
	 * empty it becomes A's id and title. Then getAcademic is sent with cat_id = A.id and code 10.
	 * The follow-up request always uses row 0, even when catId already held another value.
	 */
	private void populateCategories(JSONObject json) throws JSONException {
		JSONObject record = json.getJSONObject("result");
		JSONArray categoryArray = null;
		ClassItem category;
		String categoryId;

		if (requestCode == 1000) {
			categoryArray = record.getJSONArray("cat");
			// 更新分类
			categories.clear();
			for (int i = 0; i < categoryArray.length(); i++) {
				JSONObject jobj = categoryArray.getJSONObject(i);
				category = new ClassItem(jobj);
				categories.add(category);
			}
			categoryAdapter = new CategoryAdapter(this, categories);
			leftListView.setAdapter(categoryAdapter);
			categoryAdapter.setSelectedPosition(0);
			if (StringUtils.isEmpty(competitionItem.catId)) {// 如果没有选择过
				competitionItem.catId = categories.get(0).id;
				competitionItem.catTitle = categories.get(0).title;
			}
			// 发起科目请求
			categoryId = categories.get(0).id;
			params.clear();
			params.add(new RequestParameter("cat_id", categoryId));
			sendApplyRequest("getAcademic", params, 10);
		}
	}

	/**
	 * Same flow as populateCategories, reading result.majorCat. It sets a default
	 * researchItem.programId and then sends getMajor with program_id through the diy endpoint,
	 * using code 20.
	 */
	private void populateMajors(JSONObject json) throws JSONException
	{
		JSONObject record = json.getJSONObject("result");
		JSONArray categoryArray = null;
		ClassItem category;
		String programId=null;

		if (requestCode == 4000) {
			//更新方向
			categoryArray = record.getJSONArray("majorCat");
			// 更新分类
			categories.clear();
			for (int i = 0; i < categoryArray.length(); i++) {
				JSONObject jobj = categoryArray.getJSONObject(i);
				category = new ClassItem(jobj);
				categories.add(category);
			}
			categoryAdapter = new CategoryAdapter(this, categories);
			leftListView.setAdapter(categoryAdapter);
			categoryAdapter.setSelectedPosition(0);
			if (StringUtils.isEmpty(researchItem.programId)) {// 如果没有选择过
				researchItem.programId = categories.get(0).id;
				researchItem.programTitle= categories.get(0).title;
			}
			// 发起专业请求
			programId = categories.get(0).id;
			params.clear();
			params.add(new RequestParameter("program_id", programId));
			sendDiyRequest("getMajor", params, 20);
		}
	}

	/**
	 * Here "result" is read as an array, while populateCategories reads it as an object. A new
	 * SubjectAdapter replaces the previous one.
	 */
	private void populateSubjects(JSONObject json) throws JSONException {
		if (requestCode == 1000) {
			JSONArray subjectArray = json.getJSONArray("result");
			subjects.clear();
			for (int i = 0; i < subjectArray.length(); i++) {
				subjects.add(new ClassItem(subjectArray.getJSONObject(i)));
			}
			rightListView.setAdapter(new SubjectAdapter(this, subjects));
		}
	}

	/**
	 * Same as populateSubjects, but it only acts when requestCode is 4000.
	 */
	private void populateResearchItems(JSONObject json) throws JSONException {
		if (requestCode == 4000) {
			JSONArray subjectArray = json.getJSONArray("result");
			subjects.clear();
			for (int i = 0; i < subjectArray.length(); i++) {
				subjects.add(new ClassItem(subjectArray.getJSONObject(i)));
			}
			rightListView.setAdapter(new SubjectAdapter(this, subjects));
		}
	}

	/**
	 * 将请求参数封装成AsyncHttpGet对象发送。
	 */
	void sendApplyRequest(String methodName, List<RequestParameter> params,int requestCode)
	{
		// The request code goes to ApplyRequestCallback so that responses can be told apart. The
		// request is started and then recorded in BaseRequest's shared list.
		AsyncHttpGet request = new AsyncHttpGet("/app/diy/apply.php", methodName,
				params, new ApplyRequestCallback(this, requestCode));
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}

	/**
	 * Same as sendApplyRequest, but it targets /app/diy/diy.php and replies through
	 * DiyRequestCallback.
	 */
	final void sendDiyRequest(String methodName, List<RequestParameter> params, int requestCode)
	{
		AsyncHttpGet request = new AsyncHttpGet("/app/diy/diy.php", methodName,
				params, new DiyRequestCallback(this, requestCode));
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}
	
	private void setupActionBar()
	{
		com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
		// 左侧图标icon
		Drawable imageLeft = res.getDrawable(R.drawable.back);
		// 右侧图标icon
		Drawable imageRight = res.getDrawable(R.drawable.phone);
		String title = this.getCategoryTitle(requestCode);
		ActionBarHelper.setup(this, actionBar, imageLeft, title, imageRight);
	}
	
	/**
	 * Returns null for any code other than 1000 or 4000. That null is passed to
	 * ActionBarHelper.setup as the title.
	 */
	private String getCategoryTitle(int requestCode)
	{
		String ret = null;
		switch(requestCode)
		{
		case 1000:
			ret = "学科竞赛类别";
			break;
		case 4000:
			ret = "研究经验方向";
			break;
		}
		return ret;
	}
	
}
