/*
 * Shows a one-choice list whose rows and click handling depend on the integer requestCode passed
 * in the intent. onCreate reads that code and the user id, titles the action bar from it, then
 * requestData either builds a fixed five-level list locally (6000–6005) or sends a request to
 * /app/diy/apply.php naming a server method chosen by the code. Before sending, codes that depend
 * on an earlier choice check the parent id carried in the intent's item extra. The handleXMessage
 * methods take the raw response string from a Message, check isValid and pass the JSON to the
 * matching parseXResult. That method picks the array for the current requestCode, turns each
 * element into a ClassItem, and installs a ClassAdapter plus a click listener specific to that
 * code. Failures go to the same handler as a what 90 message whose obj is the text to report.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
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
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.lxyxitem_list_activity)
public class CompreAddSingleListActivity extends BaseActivity2{

	@Inject StudyApplication application;
	@Inject Resources res;
	/**
	 * The single list every load path fills; each path sets both the adapter and the item click
	 * listener from the same ClassItem list.
	 */
	@InjectView(R.id.lxyxitem_list) ListView listView;
	/**
	 * 竞赛获奖
	 */
	CompetionItem competionItem = null;
	/**
	 * 社团活动
	 */
	ActivitiesItem activitiesItem = null; 
	/**
	 * 兴趣爱好
	 */
	HobbiesItem hobbyItem = null;
	/**
	 * 研究经验
	 */
	ResearchsItem researchsItem = null;
	/**
	 * 工作经验
	 */
	WorksItem worksItem = null;
	/**
	 * Item for the 6000–6005 codes, taken from the 'rgtzitem' extra; getTitleByRequestCode reads
	 * the same extra directly for its title.
	 */
	RgtzsItem rgtzsItem = null;
	
	/**
	 * Kept from onCreate so requestData can read the item extra that belongs to the current code.
	 */
	Intent intent = null;
	/**
	 * An empty or null id makes codes 1001–1003 send nothing, and makes 2003 show a not-logged-in
	 * toast instead of requesting.
	 */
	String userId = null;
	
	/**
	 * Field code from the 'requestCode' extra, 0 when absent; with 0 no switch case matches, so
	 * the title is null and the list stays empty. The parsers branch on this field, not on the
	 * code handed to PostCallback.
	 */
	int requestCode = 0;
	/**
	 * Shared by every request; each case clears it before adding its own parameters so values from
	 * an earlier call don't carry over.
	 */
	List<RequestParameter> requestParams = new ArrayList<RequestParameter>();
	
	/**
	 * Target of the what 90 error messages built by the handleXMessage methods.
	 */
	Handler handler = new MessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestCode must be read here, before initTitleBar and requestData, since both switch on
		// it.
		intent = getIntent();
		requestCode = intent.getIntExtra("requestCode", 0);
		
		userId = application.getUserInfo(this).getUserId();
		
		initTitleBar();
		requestData();
	}
	
	/**
	 * Back icon on the left, phone icon on the right, and the title chosen for the current code.
	 */
	private void initTitleBar(){
		ActionBar actionBar = getSupportActionBar();
		Drawable back = res.getDrawable(R.drawable.back);
		String title = getTitleByRequestCode(requestCode);
		Drawable right = res.getDrawable(R.drawable.phone);
		
		ActionBarHelper.setup(this, actionBar, back, title, right);
	}
	
	/**
	 * Maps a code to a fixed title; for 6000–6005 the title is the name field of the RgtzsItem
	 * extra, and any code not listed leaves the title null.
	 */
	private String getTitleByRequestCode(int requestCode){
		String title = null;
		switch (requestCode) {
		case 1001:
			title = "竞赛级别";
			break;
		case 1002:
			title = "获得奖项";
			break;
		case 1003:
			title = "竞赛学历";
			break;
		case 2000:
			title = "社团活动大类";
			break;
		case 2001:
			title = "社团活动小类";
			break;
		case 2002:
			title = "社团活动角色";
			break;
		case 2003:
			title = "学历名称";
			break;
		case 3000:
			title = "兴趣爱好大类";
			break;
		case 3001:
			title = "兴趣爱好小类";
			break;
		case 3002:
			title = "兴趣爱好级别";
			break;
		case 4000:
			title = "研究经验方向";
			break;
		case 4001:
			title = "研究经验类别";
			break;
		case 4002:
			title = "研究成果级别";
			break;
		case 4003:
			title = "研究角色级别";
			break;
		case 5000:
			title = "工作经验大类";
			break;
		case 5001:
			title = "工作经验小类";
			break;
		case 5002:
			title = "工作经验年限";
			break;
		case 5003:
			title = "工作企业级别";
			break;
		// These six codes share one path, so it needs the 'rgtzitem' extra to be present to read
		// its name.
		case 6000:
		case 6001:
		case 6002:
		case 6003:
		case 6004:
		case 6005:
			title = ((RgtzsItem)getIntent().getSerializableExtra("rgtzitem")).name;
			break;
		}
		return title;
	}
	
	/**
	 * Reads the item extra for the code's group into its field, fills requestParams, and posts the
	 * server method. Codes that depend on an earlier choice (2001, 2002, 3001, 3002, 4002, 4003,
	 * 5001) first check the parent id in the item and show a toast instead of requesting when it
	 * is empty.
	 */
	private void requestData(){
		switch (requestCode) {
		// Codes 1001–1003 all send the same getCompetion call; parseCompetitionResult later picks
		// grade, awards or education from the result. Without a user id nothing is sent and no
		// message is shown.
		case 1001:
			competionItem = (CompetionItem) intent.getSerializableExtra("xkjsitem");
			if(!StringUtils.isEmpty(userId)){
				requestParams.clear();
				requestParams.add(new RequestParameter("user_id", userId));
				postRequest("getCompetion", requestParams,1001);
			}
			break;
		case 1002:
			competionItem = (CompetionItem) intent.getSerializableExtra("xkjsitem");
			if(!StringUtils.isEmpty(userId)){
				requestParams.clear();
				requestParams.add(new RequestParameter("user_id", userId));
				postRequest("getCompetion", requestParams,1002);
			}
			break;
		case 1003:
			competionItem = (CompetionItem) intent.getSerializableExtra("xkjsitem");
			if(!StringUtils.isEmpty(userId)){
				requestParams.clear();
				requestParams.add(new RequestParameter("user_id", userId));
				postRequest("getCompetion", requestParams,1003);
			}
			break;
		case 2000:
			activitiesItem = (ActivitiesItem) intent.getSerializableExtra("sthditem");
			// The top-level list needs no parameters, so the cleared list is sent empty.
			requestParams.clear();
			postRequest("activeCatList", requestParams, 2000);
			break;
		case 2001:
			activitiesItem = (ActivitiesItem) intent.getSerializableExtra("sthditem");
			requestParams.clear();
			// The break inside the if leaves the switch with no request sent, so after the toast
			// the list stays empty.
			if(StringUtils.isEmpty(activitiesItem.catId)){
				ToastUtil.showToast(this, "请先选择'"+ "社团活动大类"+"'");
				break;
			}else{
				requestParams.add(new RequestParameter("cat_id", activitiesItem.catId));
				postRequest("activeSubCatList", requestParams, 2001);
			}
			break;
		case 2002:
			activitiesItem = (ActivitiesItem) intent.getSerializableExtra("sthditem");
			requestParams.clear();
			if(StringUtils.isEmpty(activitiesItem.activitiesId)){
				ToastUtil.showToast(this, "请先选择'"+ "社团活动小类"+"'");
				break;
			}else{
				requestParams.add(new RequestParameter("activities_id", activitiesItem.activitiesId));
				postRequest("getActiveGrade", requestParams, 2002);
			}
			break;
		case 2003:
			activitiesItem = (ActivitiesItem) intent.getSerializableExtra("sthditem");
			requestParams.clear();
			// Unlike 1001–1003, a missing user id here is reported to the user.
			if(StringUtils.isEmpty(userId)){
				ToastUtil.showToast(this, "用户未登录");
			}else{
				requestParams.add(new RequestParameter("user_id", userId));
				postRequest("getEducation", requestParams, 2003);
			}
			break;
		case 3000:
			hobbyItem = (HobbiesItem) intent.getSerializableExtra("xqahitem");
			requestParams.clear();
			postRequest("getHobbiescat", requestParams, 3000);
			break;
		case 3001:
			hobbyItem = (HobbiesItem) intent.getSerializableExtra("xqahitem");
			requestParams.clear();
			if(StringUtils.isEmpty(hobbyItem.catId)){
				ToastUtil.showToast(this, "请先选择'"+ "兴趣爱好大类"+"'");
				break;
			}else{
				requestParams.add(new RequestParameter("cat_id", hobbyItem.catId));
				postRequest("getHobbies", requestParams, 3001);
			}
			break;
		case 3002:
			hobbyItem = (HobbiesItem) intent.getSerializableExtra("xqahitem");
			requestParams.clear();
			if(StringUtils.isEmpty(hobbyItem.hobbyId)){
				ToastUtil.showToast(this, "请先选择'"+ "兴趣爱好小类"+"'");
				break;
			}
			// The request follows the if rather than an else; the break above still skips it when
			// hobbyId is empty.
			requestParams.add(new RequestParameter("hobbies_id", hobbyItem.hobbyId));
			postRequest("getGrade", requestParams, 3002);
			break;
		case 4001:
			researchsItem = (ResearchsItem) intent.getSerializableExtra("yjjyitem");
			requestParams.clear();
			// getResearchInfo takes no parameters, so the cleared list is sent empty.
			postRequest("getResearchInfo", requestParams, 4001);
			break;
		case 4002:
			researchsItem = (ResearchsItem) intent.getSerializableExtra("yjjyitem");
			requestParams.clear();
			if(StringUtils.isEmpty(researchsItem.researchId)){
				ToastUtil.showToast(this, "请先选择'研究经验类别'");
				break;
			}else{
				requestParams.add(new RequestParameter("research_id", researchsItem.researchId));
				postRequest("getResearchLevel", requestParams, 4002);
			}
			break;
		case 4003:
			researchsItem = (ResearchsItem) intent.getSerializableExtra("yjjyitem");
			requestParams.clear();
			if(StringUtils.isEmpty(researchsItem.impactId)){
				ToastUtil.showToast(this, "请先选择'研究经验成果级别'");
				break;
			}else{
				requestParams.add(new RequestParameter("impact_id", researchsItem.impactId));
				postRequest("getProRolesLevel", requestParams, 4003);
			}
			break;
		// Three codes send the same getWorkInfo call and pass 5000 to the callback;
		// parseWorkResult still branches on the activity's requestCode, so 5002 reads workLimit
		// and 5003 reads companyLevel from that one response.
		case 5000://工作经验大类
		case 5002://工作经验年限
		case 5003://工作企业级别
			worksItem = (WorksItem) intent.getSerializableExtra("gzjyitem");
			requestParams.clear();
			postRequest("getWorkInfo", requestParams, 5000);
			break;
		case 5001:
			worksItem = (WorksItem) intent.getSerializableExtra("gzjyitem");
			
			if(StringUtils.isEmpty(worksItem.catId)){
				ToastUtil.showToast(this, "请先选择'"+ "工作经验大类"+"'");
				break;
			}else{
				// Here the list is only cleared when a request is actually built.
				requestParams.clear();
				requestParams.add(new RequestParameter("cat_id", worksItem.catId));
				postRequest("getSubPositionCat", requestParams, 5001);
			}
			break;
		case 6000:
		case 6001:
		case 6002:
		case 6003:
		case 6004:
		case 6005:
			// Levels for these codes are a fixed local list, so no server call is made.
			rgtzsItem = (RgtzsItem) intent.getSerializableExtra("rgtzitem");
			loadLevelList();
			break;
		}
	}
	
	/**
	 * Builds five fixed levels with ids "1" to "5", from strongest to weakest;
	 * RgtzItemClickListener gets the same list the adapter shows.
	 */
	private void loadLevelList(){
		ArrayList<ClassItem> classList = new ArrayList<ClassItem>();
		
		classList.add(new ClassItem("1","非常强"));
		classList.add(new ClassItem("2","强"));
		classList.add(new ClassItem("3","良好"));
		classList.add(new ClassItem("4","一般"));
		classList.add(new ClassItem("5","差"));
		
		ClassAdapter adapter = new ClassAdapter(this, classList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RgtzItemClickListener(this,classList));
	}
	
	/**
	 * Sends a GET naming methodName to the apply endpoint; PostCallback carries the code given
	 * here, which for 5002 and 5003 is 5000 rather than the current requestCode.
	 */
	private void postRequest(String methodName,List<RequestParameter> params,int requestCode){
		AsyncHttpGet request = new AsyncHttpGet("/app/diy/apply.php"
				, methodName,params,new PostCallback(this,requestCode));
		RequestManager.getInstance().execute(request);
		// After being handed to RequestManager, each request is also added to the list that
		// BaseRequest.getRequests returns.
		BaseRequest.getRequests().add(request);
	}
	
	/**
	 * msg.obj must be the raw response string. A missing or false isValid counts as failure, and
	 * its errorMsg (empty string when absent) is posted as a what 90 message; otherwise parsing
	 * goes to parseCompetitionResult.
	 */
	protected void handleCompetitionMessage(Message msg){
		try{
			String resultString = (String) msg.obj;
			JSONObject obj = new JSONObject(resultString);
			boolean isValid = obj.optBoolean("isValid");
			if(!isValid){
				Message result = new Message();
				result.what = 90;
				result.obj = obj.optString("errorMsg");
				handler.sendMessage(result);
				return;
			}else{
				parseCompetitionResult(obj);
			}
		}catch(JSONException e){
			e.printStackTrace();
			Message result = new Message();
			result.what = 90;
			result.obj = "服务器返回数据格式错误！";
			handler.sendMessage(result);
		}catch (Exception e) {
			e.printStackTrace();
			Message result = new Message();
			result.what = 90;
			result.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(result);
		}
	}
	
	/**
	 * Same flow as handleCompetitionMessage, with parsing done by parseActivityResult.
	 */
	protected void handleActivityMessage(Message msg){
		try{
			String resultString = (String) msg.obj;
			JSONObject obj = new JSONObject(resultString);
			boolean isValid = obj.optBoolean("isValid");
			if(!isValid){
				Message result = new Message();
				result.what = 90;
				result.obj = obj.optString("errorMsg");
				handler.sendMessage(result);
				return;
			}else{
				parseActivityResult(obj);
			}
		}catch(JSONException e){
			e.printStackTrace();
			Message result = new Message();
			result.what = 90;
			result.obj = "服务器返回数据格式错误！";
			handler.sendMessage(result);
		}catch (Exception e) {
			e.printStackTrace();
			Message result = new Message();
			result.what = 90;
			result.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(result);
		}
	}
	
	/**
	 * Same flow as handleCompetitionMessage, with parsing done by parseHobbyResult.
	 */
	protected void handleHobbyMessage(Message msg){
		try{
			String resultString = (String) msg.obj;
			JSONObject obj = new JSONObject(resultString);
			boolean isValid = obj.optBoolean("isValid");
			if(!isValid){
				Message result = new Message();
				result.what = 90;
				result.obj = obj.optString("errorMsg");
				handler.sendMessage(result);
				return;
			}else{
				parseHobbyResult(obj);
			}
		}catch(JSONException e){
			e.printStackTrace();
			Message result = new Message();
			result.what = 90;
			result.obj = "服务器返回数据格式错误！";
			handler.sendMessage(result);
		}catch (Exception e) {
			e.printStackTrace();
			Message result = new Message();
			result.what = 90;
			result.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(result);
		}
	}
	
	/**
	 * Same flow as handleCompetitionMessage, with parsing done by parseResearchResult.
	 */
	protected void handleResearchMessage(Message msg){
		try{
			String resultString = (String) msg.obj;
			JSONObject obj = new JSONObject(resultString);
			boolean isValid = obj.optBoolean("isValid");
			if(!isValid){
				Message result = new Message();
				result.what = 90;
				result.obj = obj.optString("errorMsg");
				handler.sendMessage(result);
				return;
			}else{
				parseResearchResult(obj);
			}
		}catch(JSONException e){
			e.printStackTrace();
			Message result = new Message();
			result.what = 90;
			result.obj = "服务器返回数据格式错误！";
			handler.sendMessage(result);
		}catch (Exception e) {
			e.printStackTrace();
			Message result = new Message();
			result.what = 90;
			result.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(result);
		}
	}
	
	/**
	 * Same flow as handleCompetitionMessage, with parsing done by parseWorkResult, whatever work
	 * code sent the request.
	 */
	protected void handleWorkMessage(Message msg){
		try{
			String resultString = (String) msg.obj;
			JSONObject obj = new JSONObject(resultString);
			boolean isValid = obj.optBoolean("isValid");
			if(!isValid){
				Message result = new Message();
				result.what = 90;
				result.obj = obj.optString("errorMsg");
				handler.sendMessage(result);
				return;
			}else{
				parseWorkResult(obj);
			}
		}catch(JSONException e){
			e.printStackTrace();
			Message result = new Message();
			result.what = 90;
			result.obj = "服务器返回数据格式错误！";
			handler.sendMessage(result);
		}catch (Exception e) {
			e.printStackTrace();
			Message result = new Message();
			result.what = 90;
			result.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(result);
		}
	}
	
	
	
	/**
	 * Reads the result object, then the array named for the code: grade for 1001, awards for 1002,
	 * education for 1003. Example: requestCode 1002 and a result.awards array of two objects gives
	 * two rows handled by CompetionAwardClickListener. A code outside 1001–1003 leaves the list
	 * untouched.
	 */
	private void parseCompetitionResult(JSONObject object)
			throws JSONException {
		// Read before branching, so a response without a result object fails as a format error
		// whatever the code.
		JSONObject result = object.getJSONObject("result");
		ArrayList<ClassItem> classList = new ArrayList<ClassItem>();
		if(requestCode==1001){
			JSONArray jsonArray = result.getJSONArray("grade");
			for(int i =0;i<jsonArray.length();i++){
				classList.add(new ClassItem(jsonArray.getJSONObject(i)));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new CompetionGradeClickListener(this, classList));
		}else if(requestCode==1002){
			JSONArray jsonArray = result.getJSONArray("awards");
			for(int i =0;i<jsonArray.length();i++){
				classList.add(new ClassItem(jsonArray.getJSONObject(i)));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new CompetionAwardClickListener(this, classList));
		}else if(requestCode==1003){
			JSONArray jsonArray = result.getJSONArray("education");
			for(int i =0;i<jsonArray.length();i++){
				classList.add(new ClassItem(jsonArray.getJSONObject(i)));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new CompetionEducationClickListener(this, classList));
		}
	}
	
	/**
	 * For activity codes the result key itself holds the array; the four branches differ only in
	 * the click listener attached.
	 */
	private void parseActivityResult(JSONObject object)
			throws JSONException {
		ArrayList<ClassItem> classList = new ArrayList<ClassItem>();
		if(requestCode==2000){
			JSONArray jsonArray = object.getJSONArray("result");
			for(int i =0;i<jsonArray.length();i++){
				classList.add(new ClassItem(jsonArray.getJSONObject(i)));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ActivityCatClickListener(this, classList));
		}else if(requestCode==2001){
			JSONArray jsonArray = object.getJSONArray("result");
			for(int i =0;i<jsonArray.length();i++){
				classList.add(new ClassItem(jsonArray.getJSONObject(i)));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ActivitySubCatClickListener(this, classList));
		}else if(requestCode==2002){
			JSONArray jsonArray = object.getJSONArray("result");
			for(int i =0;i<jsonArray.length();i++){
				classList.add(new ClassItem(jsonArray.getJSONObject(i)));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ActivityGradeClickListener(this, classList));
		}else if(requestCode==2003){
			JSONArray jsonArray = object.getJSONArray("result");
			for(int i =0;i<jsonArray.length();i++){
				classList.add(new ClassItem(jsonArray.getJSONObject(i)));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ActivityEducationClickListener(this, classList));
		}
	}
	
	/**
	 * Hobby results are likewise a plain array under result for all three codes; only the listener
	 * differs.
	 */
	private void parseHobbyResult(JSONObject object)
			throws JSONException {
		ArrayList<ClassItem> classList = new ArrayList<ClassItem>();
		if(requestCode==3000){
			JSONArray jsonArray = object.getJSONArray("result");
			for(int i =0;i<jsonArray.length();i++){
				classList.add(new ClassItem(jsonArray.getJSONObject(i)));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new HobbyCatClickListener(this, classList));
		}else if(requestCode==3001){
			JSONArray jsonArray = object.getJSONArray("result");
			for(int i =0;i<jsonArray.length();i++){
				classList.add(new ClassItem(jsonArray.getJSONObject(i)));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new HobbySubCatClickListener(this, classList));
		}else if(requestCode==3002){
			JSONArray jsonArray = object.getJSONArray("result");
			for(int i =0;i<jsonArray.length();i++){
				classList.add(new ClassItem(jsonArray.getJSONObject(i)));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new HobbyGradeClickListener(this, classList));
		}
	}
	
	/**
	 * Research responses differ in shape: 4001 nests researchCat inside a result object, 4002 has
	 * a result array of objects with id and research_level, and 4003 has a plain result array.
	 */
	private void parseResearchResult(JSONObject object)
			throws JSONException {
		ArrayList<ClassItem> classList = new ArrayList<ClassItem>();
		if(requestCode==4001){
			JSONObject result = object.getJSONObject("result");
			JSONArray jsonArray = result.getJSONArray("researchCat");
			for(int i =0;i<jsonArray.length();i++){
				classList.add(new ClassItem(jsonArray.getJSONObject(i)));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ResearchCatClickListener(this, classList));
		}else if(requestCode==4002){
			// Rows are built from two named fields instead of the ClassItem(JSONObject)
			// constructor; getString makes an element without id or research_level throw
			// JSONException, which surfaces as the format-error text.
			JSONArray result = object.getJSONArray("result");
			for(int i =0;i<result.length();i++){
				JSONObject level = result.getJSONObject(i);
				String id = level.getString("id");
				String levelTitle = level.getString("research_level");
				classList.add(new ClassItem(id,levelTitle));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ResearchLevelClickListener(this, classList));
		}else if(requestCode==4003){
			JSONArray jsonArray = object.getJSONArray("result");
			for(int i =0;i<jsonArray.length();i++){
				classList.add(new ClassItem(jsonArray.getJSONObject(i)));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ResearchRolesClickListener(this, classList));
		}
	}
	
	/**
	 * Work codes 5000, 5002 and 5003 read positionCat, workLimit and companyLevel from one result
	 * object, while 5001 reads a plain result array from getSubPositionCat.
	 */
	private void parseWorkResult(JSONObject object)
			throws JSONException {
		ArrayList<ClassItem> classList = new ArrayList<ClassItem>();
		if(requestCode==5000){
			JSONObject result = object.getJSONObject("result");
			JSONArray jsonArray = result.getJSONArray("positionCat");
			for(int i =0;i<jsonArray.length();i++){
				classList.add(new ClassItem(jsonArray.getJSONObject(i)));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new WorkCatClickListener(this, classList));
		}else if(requestCode==5001){
			JSONArray jsonArray = object.getJSONArray("result");
			for(int i =0;i<jsonArray.length();i++){
				classList.add(new ClassItem(jsonArray.getJSONObject(i)));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new WorkSubCatClickListener(this, classList));
		}else if(requestCode==5002){
			JSONObject result = object.getJSONObject("result");
			JSONArray jsonArray = result.getJSONArray("workLimit");
			for(int i =0;i<jsonArray.length();i++){
				classList.add(new ClassItem(jsonArray.getJSONObject(i)));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new WorkLimitClickListener(this, classList));
		}else if(requestCode==5003){
			JSONObject result = object.getJSONObject("result");
			JSONArray jsonArray = result.getJSONArray("companyLevel");
			for(int i =0;i<jsonArray.length();i++){
				classList.add(new ClassItem(jsonArray.getJSONObject(i)));
			}
			ClassAdapter adapter = new ClassAdapter(this, classList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new CompanyLevelClickListener(this, classList));
		}
	}

}
