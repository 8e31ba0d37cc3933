/*
 * Builds a three-tab assessment screen (interview, assess, enroll), each tab backed by one child
 * of a ViewFlipper, and fetches a tab's content from the server the first time that tab is shown.
 * currentPage (1, 2 or 3) records the visible tab and decides which way the flipper must step, and
 * assessType holds the server type code for that tab. Requests go through RequestManager with
 * callback objects built on this activity. handleInterviewList and showAssessItems take a raw
 * response string, parse it and fill the views, passing any error text to the handler as message
 * 4. A broadcast receiver is registered in onCreate and removed in onDestroy.
 */
package com.lorvibex.study.assessment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorvibex.study.R;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.DensityUtil;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName AssessActivity
 * @Description 评估中心
 *
 */
public class AssessActivity extends Activity implements View.OnClickListener {
	Activity activity;							// activity实例
	AlertDialog progressDialog;					// 进度对话框
	private TextView interviewTab;				// “面试”tab
	private TextView assessTab;					// “评估”tab
	private TextView enrollTab;					// “报名”tab
	private ViewFlipper viewFlipper;			// 容纳三个tab对应的界面
	private Animation inAnimation,outAnimation;	// 界面切换动画
	LinearLayout schoolLayout;					// “学校”包裹层
	LinearLayout enrollLayout;					// “报名”包裹层
	private AssessListAdapter adapter;			// 项目列表适配器
	private ListView interviewList;				// 面试列表
	/**
	 * Accumulates interview rows across calls: handleInterviewList appends to this list and never
	 * clears it, and the adapter is built over this same list.
	 */
	List<JSONObject> interviews; 				// 模拟面试项目
	/**
	 * These four view fields are reassigned for every row built in showAssessItems, so after a
	 * build they point at the last row's views.
	 */
	private TextView assessTitle; 				// 测试项目标题
	private TextView assessCount; 				// 测试人数
	private TextView assessButton; 				// “评估按钮”
	private RelativeLayout recentAssessLayout; 	// 最近一次评估
	/**
	 * "0" for interview, "3" for assess and "1" for enroll, always set together with currentPage.
	 */
	private String assessType;					// 项目类型
	private RefreshResultReceiver refreshReceiver;
	
	/**
	 * 三个tab的界面各只加载1次，true表示尚未加载
	 * 分别对应 面试、评估、报名3个tab
	 */
	private boolean tabLoaded[] = {true,true,true};
	/**
	 * 1 is interview, 2 is assess and 3 is enroll; the flipper child shown is currentPage - 1, and
	 * the tabLoaded flags above use the same order and read true while that tab has not yet been
	 * requested.
	 */
	int currentPage = 2;

	/**
	 * Created in a field initializer with this activity, so it exists before onCreate runs and any
	 * parse path can post to it.
	 */
	final Handler handler = new AssessHandler(this); 		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assess);
		refreshReceiver = new RefreshResultReceiver(this);
		// Registered here and unregistered in onDestroy; the two calls must stay paired, since
		// unregistering a receiver that was never registered throws.
		registerReceiver(refreshReceiver, new IntentFilter("refresh_result_id"));
		activity = this;
		interviews = new ArrayList<JSONObject>();
		
		// A missing extra falls back to 2, the assess tab; any value other than 1 to 3 leaves the
		// flipper on child 0 and loads nothing.
		currentPage = getIntent().getIntExtra("currentPage", 2);
		
		// The animations must be loaded before initViews, which hands them to the flipper.
		initAnimations();	// 界面切换动画
		initViews();		// 界面布局初始化
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * @Title handleInterviewList
	 * @Description 处理面试列表数据
	 * @param @param response
	 * @return void
	 */
	protected void handleInterviewList(String response) {
		try {
			JSONObject resultObject = new JSONObject(response);
			// A false or absent isValid flag sends the server's errorMsg to the handler as message
			// 4 and leaves the list as it was.
			if(!resultObject.optBoolean("isValid")){
				handler.obtainMessage(4,resultObject.optString("errorMsg")).sendToTarget();
				return;
			}
			JSONArray array = resultObject.optJSONArray("result");
			// An empty or missing result array only shows a toast; the adapter is not replaced.
			if(array==null || array.length()==0){ 
				ToastUtil.showShort(activity, "暂无面试信息");
				return;
			}
			for(int i=0; i<array.length(); i++){
				interviews.add(array.optJSONObject(i));
			}
			// A new adapter is set after every successful call, over the accumulated list; for
			// example, two responses of 3 items each leave 6 rows.
			adapter = new AssessListAdapter(this, interviews);
			interviewList.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
			handler.obtainMessage(4,"服务器返回数据格式错误！").sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			handler.obtainMessage(4,"处理服务器返回的结果出错！").sendToTarget();
		}
	}

	/**
	 * @Title showAssessItems
	 * @Description 形成测试项目列表加载至相应的界面
	 * @param @param response   服务器返回的信息
	 * @param @param container  学校、报名对应的容器
	 * @return void
	 */
	protected void showAssessItems(String response, LinearLayout container) {
		try {
			JSONObject resultObject = new JSONObject(response);
			if(!resultObject.optBoolean("isValid")){
				handler.obtainMessage(4,resultObject.optString("errorMsg")).sendToTarget();
				return;
			}
			JSONArray array = resultObject.optJSONArray("result");
			if(array==null || array.length()==0){ 
				ToastUtil.showLong(activity, "您暂未可以评估的项目");
				return;
			}

			// Old rows are removed only once the response is known to hold items, so an error or
			// an empty response keeps the previous rows on screen.
			container.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// An 8 dp top margin is shared by every row and converted to pixels for the device
			// density.
			params.topMargin = DensityUtil.dip2px(this, 8.0F);
			
			for(int i=0;i<array.length();i++){
				JSONObject object = array.optJSONObject(i);
				String id = object.optString("id");
				String title = object.optString("title");
				String property = object.optString("property");
				// Unlike the other fields, program is read with getString, so a row without it
				// throws JSONException; rows added before it stay in the container.
				String program = object.getString("program");
				String rcId = object.optString("rc_id");
				int count = object.optInt("count");
				LinearLayout layout;
				/**[layout:评估项目模板]*/
				layout = (LinearLayout)inflater.inflate(R.layout.assess_item_view, null);	
				assessTitle = (TextView) layout.findViewById(R.id.tv_as_title);
				assessTitle.setText(title);
				assessCount = (TextView) layout.findViewById(R.id.tv_assess_num);
				// The displayed count is the server count plus a fixed offset, so a count of 5
				// shows 235815.
				assessCount.setText(String.valueOf(count + 235810));
				assessButton = (TextView) layout.findViewById(R.id.tv_assess);
				// Each row gets its own listeners carrying that row's id, title, property, rc_id
				// and program, so clicks do not depend on the overwritten view fields.
				assessButton.setOnClickListener(new AssessClickListener(this, id, title, property));
				recentAssessLayout = (RelativeLayout) layout.findViewById(R.id.rl_recent_assess);
				recentAssessLayout.setOnClickListener(new RecentAssessClickListener(this, rcId, program));
				// Inserting at index i keeps the rows in the server's array order.
				container.addView(layout, i, params);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			handler.obtainMessage(4,"服务器返回数据格式错误！").sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			handler.obtainMessage(4,"处理服务器返回的结果出错！").sendToTarget();
		}
	}
	
	/** 
	 * @Title initAnimations 
	 * @Description 加载界面切换动画
	 */
	private void initAnimations(){
		inAnimation = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		outAnimation = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
	}

	/** 
	 * @Title initViews 
	 * @Description 初始化view
	 */
	private void initViews() {
		// Created once and reused as the loading spinner by both load methods; touches outside it
		// do not cancel it.
		progressDialog = new AlertDialog.Builder(this).create();
		progressDialog.setCanceledOnTouchOutside(false);
		
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_phone).setOnClickListener(this);
		
		viewFlipper = (ViewFlipper) findViewById(R.id.vf_assess);
		viewFlipper.setInAnimation(inAnimation);
		viewFlipper.setOutAnimation(outAnimation);
		
		schoolLayout = (LinearLayout) findViewById(R.id.ll_assess_school);
		enrollLayout = (LinearLayout) findViewById(R.id.ll_assess_enroll);
		
		interviewTab = (TextView) findViewById(R.id.tv_interview);
		interviewTab.setOnClickListener(this);
		assessTab = (TextView) findViewById(R.id.tv_assess);
		assessTab.setOnClickListener(this);
		enrollTab = (TextView) findViewById(R.id.tv_enroll);
		enrollTab.setOnClickListener(this);
		
		// With three children in tab order, the flipper starts on child 0: page 2 steps forward to
		// child 1, page 3 steps back and wraps to the last child, child 2, and page 1 needs no
		// step.
		if(currentPage == 2){
			viewFlipper.showNext();
		}else if(currentPage == 3){
			viewFlipper.showPrevious();
		}
		
		// Each case picks the type code, highlights its tab and loads its content. The tabLoaded
		// flag is cleared as soon as the request is issued, so a tab is requested at most once per
		// activity instance.
		switch (currentPage) {
		case 1:
			assessType = "0";
			highlightInterviewTab();
			if(tabLoaded[0]){
				loadInterviewIndex(); // 加载面试列表
				tabLoaded[0] = false;
			}
			break;
		case 2:
			assessType = "3";
			highlightAssessTab();
			if(tabLoaded[1]){
				loadAssessList(assessType); // 加载评估项目列表
				tabLoaded[1] = false;
			}
			break;
		case 3:
			assessType = "1";
			highlightEnrollTab();
			if(tabLoaded[2]){
				loadAssessList("1"); 	// 加载模拟录取列表
				tabLoaded[2] = false;
			}
			break;
		default:
			break;
		}
		
		interviewList = (ListView) findViewById(R.id.list_interview);
		interviewList.setOnItemClickListener(new InterviewItemClickListener(this)); // 进入具体的面试项目中
	}

	/** 
	 * @Title loadAssessList 
	 * @Description 加载评估项目列表
	 */
	final void loadAssessList(final String type) {
		
		// show() runs before setContentView, so the dialog window already holds the alert layout,
		// which the spinner layout then replaces.
		progressDialog.show();
		progressDialog.getWindow().setContentView(R.layout.spinner_progress_bar_dialog);
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// Sends the stored user id, the fixed action and the tab's type code to the assessment
		// module.
		parameters.add(new RequestParameter("user_id", AppUserInfo.load(this).getUserId()));
		parameters.add(new RequestParameter("action", "assessment_list"));
		parameters.add(new RequestParameter("as_type", type));
		/**[获取并加载评估项目列表]*/
		AsyncHttpGet request = new AsyncHttpGet("", "", parameters, new AssessListCallback(this));
		request.setUrl(NetworkConfig.baseUrl + "/app2/index.php?module=assessment");
		RequestManager.getInstance().execute(request);
		// Besides being executed, the request is recorded in the shared list returned by
		// BaseRequest.getRequests().
		BaseRequest.getRequests().add(request);
	}
	
	/** 
	 * @Title loadInterviewIndex 
	 * @Description 加载面试界面
	 */
	private void loadInterviewIndex() {

		progressDialog.show();
		progressDialog.getWindow().setContentView(R.layout.spinner_progress_bar_dialog);
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// Unlike loadAssessList, only the action is sent here, with no user id or type, and the
		// request goes to the interview module.
		parameters.add(new RequestParameter("action", "index"));
		
		AsyncHttpGet request = new AsyncHttpGet("", "", parameters, new InterviewIndexCallback(this));
		request.setUrl(NetworkConfig.baseUrl + "/app2/index.php?module=interview");
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_phone:
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_interview:
			// The flipper step is chosen from the old currentPage, so it must run before
			// currentPage is reassigned. From page 2 (child 1), showPrevious reaches child 0; from
			// page 3 (child 2), showNext wraps to child 0; on page 1 nothing moves.
			if(currentPage==2){
				viewFlipper.showPrevious();
			}else if(currentPage==3){
				viewFlipper.showNext();
			}
			currentPage = 1;
			assessType = "0";
			highlightInterviewTab();
			if(tabLoaded[0]){		// 未加载面试列表，先加载
				loadInterviewIndex();
				tabLoaded[0] = false;
			}
			break;
		case R.id.tv_assess:
			// From page 3 a step back, and from page 1 a step forward, both land on child 1.
			if(currentPage==3){
				viewFlipper.showPrevious();
			}else if(currentPage==1){
				viewFlipper.showNext();
			}
			currentPage = 2;
			assessType = "3";
			highlightAssessTab();
			if(tabLoaded[1]){		// 未加载评估项目列表，先加载
				loadAssessList(assessType);
				tabLoaded[1] = false;
			}
			break;
		case R.id.tv_enroll:
			// From page 1, showPrevious wraps from child 0 to child 2; from page 2, showNext
			// reaches child 2.
			if(currentPage==1){
				viewFlipper.showPrevious();
			}else if(currentPage==2){
				viewFlipper.showNext();
			}
			assessType = "1";
			currentPage = 3;
			highlightEnrollTab();
			if(tabLoaded[2]){		// 未加载模拟录取列表，先加载
				loadAssessList("1");
				tabLoaded[2] = false;
			}
			break;
		default:
			break;
		}
	}
	
	/** 
	 * @Title highlightEnrollTab 
	 * @Description 模拟录取按钮高亮
	 */
	private void highlightEnrollTab() {
		// Each highlight method paints its own tab white on assess_blue and the other two tabs
		// assess_blue on white, so exactly one tab looks selected.
		enrollTab.setTextColor(getResources().getColor(R.color.white));
		enrollTab.setBackgroundColor(getResources().getColor(R.color.assess_blue));
		interviewTab.setBackgroundColor(getResources().getColor(R.color.white));
		interviewTab.setTextColor(getResources().getColor(R.color.assess_blue));
		assessTab.setBackgroundColor(getResources().getColor(R.color.white));
		assessTab.setTextColor(getResources().getColor(R.color.assess_blue));
	}
	
	/** 
	 * @Title highlightAssessTab 
	 * @Description 评估按钮高亮 
	 */
	private void highlightAssessTab() {
		assessTab.setTextColor(getResources().getColor(R.color.white));
		assessTab.setBackgroundColor(getResources().getColor(R.color.assess_blue));
		interviewTab.setBackgroundColor(getResources().getColor(R.color.white));
		interviewTab.setTextColor(getResources().getColor(R.color.assess_blue));
		enrollTab.setBackgroundColor(getResources().getColor(R.color.white));
		enrollTab.setTextColor(getResources().getColor(R.color.assess_blue));
	}
	
	/** 
	 * @Title highlightInterviewTab 
	 * @Description 面试按钮高亮 
	 */
	private void highlightInterviewTab() {
		interviewTab.setTextColor(getResources().getColor(R.color.white));
		interviewTab.setBackgroundColor(getResources().getColor(R.color.assess_blue));
		assessTab.setBackgroundColor(getResources().getColor(R.color.white));
		assessTab.setTextColor(getResources().getColor(R.color.assess_blue));
		enrollTab.setBackgroundColor(getResources().getColor(R.color.white));
		enrollTab.setTextColor(getResources().getColor(R.color.assess_blue));
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, matching the registration in onCreate.
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
	
	
	
}
