/*
 * Edits one profile entry whose kind (0 to 5) comes from the "from" intent extra, and saves it to
 * the server. For kinds 0 to 4, the entry object arrives as the "item" extra and is drawn as four
 * labelled rows plus a note. Tapping a row opens a picker activity under a request code of section
 * base plus row index, and onActivityResult swaps in the returned copy and redraws. Kind 5 instead
 * fetches categories and grades from the server, shows one row per category, and writes picked
 * grades back into rgtzsItems. Each save sends one GET to /app/diy/apply.php; the handle methods
 * parse the JSON reply, then either post a what-90 error message to handler or update the user's
 * status and close the screen.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.login.AppUserInfo;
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

@ContentView(R.layout.addcompre_activity)
public class AddCompreItemActivity extends BaseActivity2 {
	/**
	 * Row container for the current entry; every show method clears it and rebuilds it, so it
	 * never holds rows of two renders.
	 */
	@InjectView(R.id.compreitem_group)ViewGroup itemContainer;
	@Inject StudyApplication application;
	/**
	 * Free-text note sent as the "info" parameter by the save methods for kinds 0 to 4; it is
	 * hidden for kind 5.
	 */
	@InjectView(value=R.id.compreitem_note)EditText noteEdit;
	@Inject Resources res;
	
	/**
	 * 0 学科竞赛
	 * 1 社会活动
	 * 2 兴趣爱好
	 * 3 研究经验
	 * 4 工作经验
	 * 5 人格特征信息
	 */
	int fromType = -1;
	String titleText = "";
	/**
	 * Filled in onCreate from the application's user info; saveCompetition and saveFeatures send
	 * nothing while it is empty.
	 */
	String userId = "";
	
	// 当前编辑的项
	CompetionItem competitionItem = null;
	/**
	 * Only the field matching fromType is set by dispatchItem; the others stay null, so the edit
	 * method for any other kind does nothing.
	 */
	ActivitiesItem activityItem = null;
	HobbiesItem hobbyItem = null;
	ResearchsItem researchItem = null;
	WorksItem workItem = null;
	/**
	 * Per-category feature entries from getUserFeatures, in server order; a row's position here is
	 * also its offset in the 6000-series request codes.
	 */
	ArrayList<RgtzsItem> rgtzsItems = new ArrayList<RgtzsItem>();
	/**
	 * Grade id to title table from the same reply, read only by lookupGradeName.
	 */
	ArrayList<GradeItem> gradeItems = new ArrayList<GradeItem>();
	Intent intent;
	
	/**
	 * Exactly four slots; each show method fills all four, using a hidden placeholder when a kind
	 * has only three fields.
	 */
	View[] fieldViews = new ItemView[4];
	/**
	 * One slot per feature row, indexed in step with rgtzsItems.
	 */
	View[] rgtzsViews = new ItemView[6];
	
	/**
	 * Receives the what-90 error messages built by the handle methods.
	 */
	Handler handler = new ActivityMessageHandler(this) ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// fromType must be read before setupActionBar because the title depends on it, and userId
		// before dispatchItem because loadUserFeatures sends it.
		super.onCreate(savedInstanceState);
		intent = getIntent();
		// Defaults to -1 when the extra is absent; then dispatchItem shows nothing and
		// titleForSection returns null.
		fromType = intent.getIntExtra("from", -1);
		setupActionBar();
		userId = application.getUserInfo(this).getUserId();
		dispatchItem();
	}

	/**
	 * Picks the entry by fromType and renders it; kinds 0 to 4 require an "item" extra of the
	 * matching type, since the show methods read its fields directly.
	 */
	private void dispatchItem() {
		switch(fromType) {
		case 0:
			competitionItem = (CompetionItem)intent.getSerializableExtra("item");
			showCompetitionFields();
			break;
		case 1:
			activityItem = (ActivitiesItem)intent.getSerializableExtra("item");
			showActivityFields();
			break;
		case 2:
			hobbyItem = (HobbiesItem)intent.getSerializableExtra("item");
			showHobbyFields();
			break;
		case 3:
			researchItem = (ResearchsItem) intent.getSerializableExtra("item");
			showResearchFields();
			break;
		case 4:
			workItem = (WorksItem)intent.getSerializableExtra("item");
			showWorkFields();
			break;
		case 5:
			// 显示人格特征信息
			loadUserFeatures();
			break;
		default:
			break;
		}
	}
	
	
	
	private void showWorkFields() {
		// Row order fixes the index each row passes to its listener: 0 is the category, 1 the
		// sub-type, 2 the years, 3 the employer grade.
		fieldViews[0] = new ItemView(AddCompreItemActivity.this, "工作经验大类", workItem.catTitle);
		fieldViews[1] = new ItemView(AddCompreItemActivity.this, "工作经验小类", workItem.title);
		fieldViews[2] = new ItemView(AddCompreItemActivity.this, "工作经验年限", workItem.workTitle);
		fieldViews[3] = new ItemView(AddCompreItemActivity.this, "工作企业级别", workItem.gradeTitle);
		
		// The show methods also run after every picker result, so the old rows must be removed
		// first or they would pile up.
		itemContainer.removeAllViews();
		for (int i = 0; i < fieldViews.length; i++) {
			itemContainer.addView(fieldViews[i]);
			// Each listener is built with the row index i, the same 0 to 3 range the edit methods
			// switch on.
			fieldViews[i].setOnClickListener(new ItemClickListener(this, i));
		}
		
		// Resets the note to the stored info; onActivityResult saves and restores the typed note
		// around this.
		noteEdit.setText(workItem.info);
	}

	private void showResearchFields() {
		fieldViews[0] = new ItemView(AddCompreItemActivity.this, "研究经验方向", researchItem.majorTitle);
		fieldViews[1] = new ItemView(AddCompreItemActivity.this, "研究经验类别", researchItem.catTitle);
		fieldViews[2] = new ItemView(AddCompreItemActivity.this, "研究经验成果级别", researchItem.title);
		fieldViews[3] = new ItemView(AddCompreItemActivity.this, "研究经验角色级别", researchItem.gradeTitle);
		
		itemContainer.removeAllViews();
		for (int i = 0; i < fieldViews.length; i++) {
			itemContainer.addView(fieldViews[i]);
			fieldViews[i].setOnClickListener(new ItemClickListener(this, i));
		}
		
		noteEdit.setText(researchItem.info);
	}

	private void showHobbyFields() {
		fieldViews[0] = new ItemView(AddCompreItemActivity.this, "兴趣爱好大类", hobbyItem.catTitle);
		fieldViews[1] = new ItemView(AddCompreItemActivity.this, "兴趣爱好小类", hobbyItem.hobbyTitle);
		fieldViews[2] = new ItemView(AddCompreItemActivity.this, "兴趣爱好级别", hobbyItem.gradeTitle);
		// Hobbies have only three fields; a blank row keeps the array at four entries and is
		// hidden so it takes no space and gets no taps.
		fieldViews[3] = new ItemView(AddCompreItemActivity.this, "", "");
		fieldViews[3].setVisibility(View.GONE);
		itemContainer.removeAllViews();
		for (int i = 0; i < fieldViews.length; i++) {
			itemContainer.addView(fieldViews[i]);
			fieldViews[i].setOnClickListener(new ItemClickListener(this, i));
		}
		
		noteEdit.setText(hobbyItem.info);
	}

	private void showActivityFields() {
		fieldViews[0] = new ItemView(AddCompreItemActivity.this, "社团活动大类", activityItem.catTitle);
		fieldViews[1] = new ItemView(AddCompreItemActivity.this, "社团活动小类", activityItem.activitiesTitle);
		fieldViews[2] = new ItemView(AddCompreItemActivity.this, "社团活动角色", activityItem.gradeTitle);
		fieldViews[3] = new ItemView(AddCompreItemActivity.this, "何时参加", activityItem.educationTitle);
		
		itemContainer.removeAllViews();
		for (int i = 0; i < fieldViews.length; i++) {
			itemContainer.addView(fieldViews[i]);
			fieldViews[i].setOnClickListener(new ItemClickListener(this, i));
		}
		
		noteEdit.setText(activityItem.info);
	}

	private void showCompetitionFields() {
		fieldViews[0] = new ItemView(AddCompreItemActivity.this, "学科类别", competitionItem.subjectTitle);
		fieldViews[1] = new ItemView(AddCompreItemActivity.this, "竞赛级别", competitionItem.levelTitle);
		fieldViews[2] = new ItemView(AddCompreItemActivity.this, "获得奖项", competitionItem.awardsTitle);
		fieldViews[3] = new ItemView(AddCompreItemActivity.this, "何时参加", competitionItem.educationTitle);
		
		itemContainer.removeAllViews();
		for (int i = 0; i < fieldViews.length; i++) {
			itemContainer.addView(fieldViews[i]);
			fieldViews[i].setOnClickListener(new ItemClickListener(this, i));
		}
		
		noteEdit.setText(competitionItem.info);
	}

	/**
	 * Draws one row per loaded feature category, labelled with its category title and the title of
	 * its current grade.
	 */
	private void showRgtzsItems() {
		itemContainer.removeAllViews();
		for (int i = 0; i < rgtzsItems.size(); i++) {
			RgtzsItem item = rgtzsItems.get(i);
			// The grade title comes from gradeItems, so that table must be filled before this
			// runs; applyFeatures fills it first.
			rgtzsViews[i] = new ItemView(AddCompreItemActivity.this, item.catTitle, lookupGradeName(item.gradeId));
			itemContainer.addView(rgtzsViews[i]);
			rgtzsViews[i].setOnClickListener(new ItemClickListener(this, i));
		}
		
		// Feature entries carry no note, so the field is hidden rather than cleared.
		noteEdit.setVisibility(View.GONE);	// 隐藏备注
	}

	/**
	 * 加载用户的人格特征数据
	 */
	private void loadUserFeatures() {
		// Asks the server for this user's feature categories and grades; the reply is parsed by
		// handleFeaturesMessage, which draws the rows.
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("user_id", userId));
		AsyncHttpGet request = new AsyncHttpGet("/app/diy/apply.php", "getUserFeatures", parameters, new FeaturesCallback(this));
		// The request is started and also added to the shared list returned by
		// BaseRequest.getRequests().
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);	
	}
	
	/**
	 * Linear search of gradeItems; for example, with one entry of gradeId "2", passing "2" returns
	 * that entry's gradeTitle. gradeId must not be null, since equals is called on it.
	 */
	private String lookupGradeName(String gradeId) {
		for (int i = 0; i < gradeItems.size(); i++) {
			if (gradeId.equals(gradeItems.get(i).gradeId))
				return gradeItems.get(i).gradeTitle;
		}
		
		// An unknown id, or a table not yet loaded, gives an empty title instead of an error.
		return "";
	}

	/**
	 * Builds the custom action bar with a back icon, the section title and a save button, then
	 * wires the save button.
	 */
	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		Drawable gobackDra = res.getDrawable(R.drawable.back);
		Drawable rightButtonDra = res.getDrawable(R.drawable.jybj_save);
		// titleForSection gives null for any fromType outside 0 to 5.
		ActionBarHelper.setup(this, actionBar, gobackDra, titleForSection(fromType), rightButtonDra);
		// The button is looked up inside the custom view, so this must come after
		// ActionBarHelper.setup installs that view.
		View nextStepView = actionBar.getCustomView().findViewById(R.id.actionbar_next_step);
		nextStepView.setOnClickListener(new NextStepListener(this));
	}
	
	/**
	 * 保存人格特征信息
	 */
	protected void saveFeatures() {
		// Joins every feature entry as catId_gradeId with a comma after each, built by plain
		// string concatenation.
		String dataString = "";
		for (int i = 0; i < rgtzsItems.size(); i++) {
			RgtzsItem item = rgtzsItems.get(i);
			dataString = dataString + item.catId +"_" + item.gradeId + ",";
		}
		
		// The trailing comma is cut here; with no entries (the list not loaded) nothing is saved.
		// Two items, category 1 at grade 3 and category 2 at grade 5, give "1_3,2_5".
		if (dataString.length() == 0)
			return;
		dataString = dataString.substring(0, dataString.length() - 1);
		
		final List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// With no user id, nothing is sent and no message is shown.
		if (!StringUtils.isEmpty(userId)) {
			parameters.add(new RequestParameter("user_id", userId));
			parameters.add(new RequestParameter("dataString", dataString));
			AsyncHttpGet request = new AsyncHttpGet("/app/diy/apply.php", "addUserFeatures", parameters, new FeatureSaveCallback(this));
			RequestManager.getInstance().execute(request);
			BaseRequest.getRequests().add(request);
		}
	}
	
	/**
	 * 保存工作经验
	 */
	protected void saveWorkExperience() {
		// Sends the work entry as it stands; unlike saveCompetition, there is no check for
		// unselected fields or an empty user id.
		String note = noteEdit.getText().toString();
//		参数	user_id，cat_id，position_id，level_id，limit_id，info
//		参数	用户id，工作经验大类id，工作经验小类id，企业级别id，年限id,note
		
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("user_id", userId));
		parameters.add(new RequestParameter("cat_id", workItem.catId));
		parameters.add(new RequestParameter("position_id", workItem.positionId));
		// Server names differ from field names: level_id takes employerGradeId and limit_id takes
		// workExperienceMonthId.
		parameters.add(new RequestParameter("level_id", workItem.employerGradeId));
		parameters.add(new RequestParameter("limit_id", workItem.workExperienceMonthId));
		parameters.add(new RequestParameter("info", note));
		// A new entry has no itemId and is sent as update_id "0"; an existing one sends its own id
		// so the server updates it.
		parameters.add(new RequestParameter("update_id", StringUtils.isEmpty(workItem.itemId) ? "0" : workItem.itemId));
				
		AsyncHttpGet request = new AsyncHttpGet("/app/diy/apply.php", "addUserExperience", parameters, new WorkSaveCallback(this));
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}
	
	/**
	 * 保存研究经验
	 */
	protected void saveResearch() {
		// 	user_id，research_id，impact_id，grade_id，program_id，major_id
		String note = noteEdit.getText().toString();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("user_id", userId));
		// Five research ids plus the note; the request is sent even when some of them are empty.
		parameters.add(new RequestParameter("research_id", researchItem.researchId));
		parameters.add(new RequestParameter("impact_id", researchItem.impactId));
		parameters.add(new RequestParameter("grade_id", researchItem.gradeId));
		parameters.add(new RequestParameter("program_id", researchItem.programId));
		parameters.add(new RequestParameter("major_id", researchItem.majorId));
		parameters.add(new RequestParameter("info", note));
		// itemId is passed as-is, so a new entry sends whatever empty value it holds, not a
		// placeholder.
		parameters.add(new RequestParameter("update_id", researchItem.itemId));
		AsyncHttpGet request = new AsyncHttpGet("/app/diy/apply.php", "addUserResearch", parameters, new ResearchSaveCallback(this));
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}
	
	/**
	 * 保存兴趣爱好
	 */
	protected void saveHobby() {
		/*
		【名称】用户添加兴趣爱好
			【参数】user_id，cat_id，hob_id，grade_id，id，info
			【说明】
				user_id	：用户id
				cat_id	：兴趣爱好大类id
				hob_id	：兴趣爱好小类id
				grade_id：兴趣爱好等级id
				id		：兴趣爱好编辑时的id
				info	：个人评语
		 * */
		String note = noteEdit.getText().toString();
		
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// The hobby keys follow the block comment above; the entry id goes under "id" rather than
		// update_id.
		parameters.add(new RequestParameter("user_id", userId));
		parameters.add(new RequestParameter("cat_id", hobbyItem.catId));
		parameters.add(new RequestParameter("hob_id", hobbyItem.hobbyId));
		parameters.add(new RequestParameter("grade_id", hobbyItem.gradeId));
		parameters.add(new RequestParameter("id", hobbyItem.itemId));
		parameters.add(new RequestParameter("info", note));
		
		AsyncHttpGet request = new AsyncHttpGet("/app/diy/apply.php", "addHobbies", parameters, new HobbySaveCallback(this));
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}
	
	/**
	 * 保存社团活动
	 */
	protected void saveActivity() {
		/**
		 * 【名称】用户添加社团活动
			【参数】user_id，cat_id，activities_id，grade_id，education_id，info,update_id
			【说明】
				user_id		：用户id
				cat_id		：社团活动的大类id
				activities_id：社团活动的小类id
				grade_id	：社团活动角色id
				education_id：社团参加的时机id
				info		：个人评语
				update_id	：更新的社团活动id
		 * 
		 * */
		String note = noteEdit.getText().toString();
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("user_id", userId));
		// Four activity ids, the note and update_id, with the same no-validation path as
		// saveWorkExperience.
		parameters.add(new RequestParameter("cat_id", activityItem.catId));
		parameters.add(new RequestParameter("activities_id", activityItem.activitiesId));
		parameters.add(new RequestParameter("grade_id", activityItem.gradeId));
		parameters.add(new RequestParameter("education_id", activityItem.educationId));
		parameters.add(new RequestParameter("info", note));
		parameters.add(new RequestParameter("update_id", activityItem.itemId)); 
		
		// This kind uses the doUserActive action rather than an add name.
		AsyncHttpGet request = new AsyncHttpGet("/app/diy/apply.php", "doUserActive", parameters, new ActivitySaveCallback(this));
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}
	
	/**
	 * 保存学科竞赛信息
	 */
	protected void saveCompetition() {
		/*
		【名称】用户获得学科竞赛奖项
		【参数】user_id，cat_id，com_id，grade_id，awards_id，education_id，info
		【说明】
		user_id     ：用户id
		cat_id      ：学科竞赛学科类别的id
		com_id		：学科竞赛级别的id
		grade_id	：获得奖项的id
		awards_id	：最高等奖
		education_id：第几学年时获得
		info		：个人评语
		   */
		String catId = competitionItem.catId;
		// All five ids are read into locals before validation, so the request sends the same
		// values that were checked.
		String competitionId = competitionItem.competitionId;
		String gradeId = competitionItem.gradeId;
		String awardsId = competitionItem.awardsId;
		String educationId = competitionItem.educationId;
		String note = noteEdit.getText().toString();
		
		// All five ids must be chosen; an empty value in any of them stops the save.
		if (StringUtils.isEmpty(catId) 
				|| StringUtils.isEmpty(competitionId) 
				|| StringUtils.isEmpty(gradeId)
				|| StringUtils.isEmpty(awardsId)
				|| StringUtils.isEmpty(educationId)) {
			// Only a short toast is shown; no request is sent and the screen stays open.
			ToastUtil.showShort(this, "还有未选项");
		} else if (!StringUtils.isEmpty(userId)) {
			
			// Reached only when every id is set and the user id is non-empty.
			List<RequestParameter> parameters = new ArrayList<RequestParameter>();
			parameters.add(new RequestParameter("user_id", userId));
			parameters.add(new RequestParameter("cat_id", catId));
			parameters.add(new RequestParameter("com_id", competitionId));
			parameters.add(new RequestParameter("grade_id", gradeId));
			parameters.add(new RequestParameter("awards_id", awardsId));
			parameters.add(new RequestParameter("education_id", educationId));
			parameters.add(new RequestParameter("info", note));
			
			// id 为 -1 时表示新建
			if (StringUtils.isEmpty(competitionItem.itemId)) {
				parameters.add(new RequestParameter("id", "-1"));
			} else {
				parameters.add(new RequestParameter("id", competitionItem.itemId));
			}

			AsyncHttpGet request = new AsyncHttpGet("/app/diy/apply.php", "addCompetion", parameters, new CompetitionSaveCallback(this));
			RequestManager.getInstance().execute(request);
			BaseRequest.getRequests().add(request);	
		}
	}
	
	/**
	 * 处理服务器返回的人格特征数据
	 * @param msg
	 */
	protected void handleFeaturesMessage(Message msg) {
		// msg.obj must be the reply body as a String; the other five handle methods follow the
		// same three-way error pattern.
		try {
			JSONObject json = new JSONObject((String)msg.obj);
			// optBoolean yields false when "isValid" is missing, so a reply without the flag
			// counts as a failure.
			boolean isValid = json.optBoolean("isValid");
			if (!isValid) {
				Message errorMsg = new Message();
				errorMsg.what = 90;
				// optString yields an empty string when "errorMsg" is missing, so the error
				// message may carry no text.
				errorMsg.obj = json.optString("errorMsg");
				handler.sendMessage(errorMsg);
			} else {
				applyFeatures(json);
			}
		} catch (JSONException e) {
			// Malformed JSON, or a missing result, cat or grade key thrown from applyFeatures,
			// ends up here as a format error.
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "服务器返回数据格式错误！";
			handler.sendMessage(errorMsg);
		} catch (Exception e) {
			// Any other failure, such as msg.obj not being a String, is reported as a processing
			// error.
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(errorMsg);
		}
	}
	
	/**
	 * 更新本地数据
	 * @param json
	 * @throws JSONException
	 */
	private void applyFeatures(JSONObject json) throws JSONException {
		// getJSONObject and getJSONArray throw when a key is absent, so a partial reply fails as a
		// whole and no rows are redrawn.
		JSONObject data = json.getJSONObject("result");
		JSONArray catJson = data.getJSONArray("cat");
		JSONArray gradeJson = data.getJSONArray("grade");
		
		int catLength = catJson.length();
		// Clearing first makes a repeated load replace the list rather than append to it.
		rgtzsItems.clear();
		for (int i = 0; i < catLength; i++) {
			rgtzsItems.add(new RgtzsItem(this, catJson.getJSONObject(i)));
		}
		
		gradeItems.clear();
		int gradeLength = gradeJson.length();
		for (int i = 0; i < gradeLength; i++) {
			gradeItems.add(new GradeItem(this, gradeJson.getJSONObject(i)));
		}
		
		// Rows are drawn only after both lists are rebuilt, because each row needs its grade title
		// from gradeItems.
		showRgtzsItems();
	}

	/**
	 * 处理保存工作经验的返回结果
	 * @param msg
	 */
	protected void handleWorkSaveMessage(Message msg) {
		// Same reply handling as handleFeaturesMessage; success goes to onWorkSaved.
		try {
			JSONObject json = new JSONObject((String)msg.obj);
			boolean isValid = json.optBoolean("isValid");
			if (!isValid) {
				Message errorMsg = new Message();
				errorMsg.what = 90;
				errorMsg.obj = json.optString("errorMsg");
				handler.sendMessage(errorMsg);
			} else {
				onWorkSaved(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "服务器返回数据格式错误！";
			handler.sendMessage(errorMsg);
		} catch (Exception e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(errorMsg);
		}
	}
	
	private void onWorkSaved(JSONObject json) throws JSONException {
		// A stored status of 0 is raised to 1 and saved once any entry is saved; the same step
		// opens every on-saved method.
		if (application.getUserInfo(this).getStatus() == 0) {
			AppUserInfo userInfo = application.getUserInfo(this);
			userInfo.setStatus(1);
			userInfo.save(this);
		}
		
		// Only a new entry, one with no itemId, takes the id the server returns in result.id;
		// edits keep their id.
		if (StringUtils.isEmpty(workItem.itemId)) {
			JSONObject data = json.getJSONObject("result");
			String itemId = data.getString("id");
			workItem.itemId = itemId;
		}
		
		// A long toast uses the application context, which stays valid after finish closes this
		// activity.
		ToastUtil.showLong(getApplicationContext(), "保存成功！");
		finish();
	}
	
	/**
	 * 处理保存研究经验信息的返回结果
	 * @param msg
	 */
	protected void handleResearchSaveMessage(Message msg) {
		// Same reply handling; success goes to onResearchSaved.
		try {
			JSONObject json = new JSONObject((String)msg.obj);
			boolean isValid = json.optBoolean("isValid");
			if (!isValid) {
				Message errorMsg = new Message();
				errorMsg.what = 90;
				errorMsg.obj = json.optString("errorMsg");
				handler.sendMessage(errorMsg);
			} else {
				onResearchSaved(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "服务器返回数据格式错误！";
			handler.sendMessage(errorMsg);
		} catch (Exception e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(errorMsg);
		}
	}
	
	/**
	 * Same steps as onWorkSaved, applied to researchItem.
	 */
	private void onResearchSaved(JSONObject json) throws JSONException {
		if (application.getUserInfo(this).getStatus() == 0) {
			AppUserInfo userInfo = application.getUserInfo(this);
			userInfo.setStatus(1);
			userInfo.save(this);
		}
		
		if (StringUtils.isEmpty(researchItem.itemId)) {
			JSONObject data = json.getJSONObject("result");
			String itemId = data.getString("id");
			researchItem.itemId = itemId;
		}
		
		ToastUtil.showLong(getApplicationContext(), "保存成功！");
		finish();
	}
	
	/**
	 * 处理保存兴趣爱好信息的返回结果
	 * @param msg
	 */
	protected void handleHobbySaveMessage(Message msg) {
		// Same reply handling; success goes to onHobbySaved.
		try {
			JSONObject json = new JSONObject((String)msg.obj);
			boolean isValid = json.optBoolean("isValid");
			if (!isValid) {
				Message errorMsg = new Message();
				errorMsg.what = 90;
				errorMsg.obj = json.optString("errorMsg");
				handler.sendMessage(errorMsg);
			} else {
				onHobbySaved(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "服务器返回数据格式错误！";
			handler.sendMessage(errorMsg);
		} catch (Exception e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(errorMsg);
		}
	}
	
	/**
	 * Same steps as onWorkSaved, except for where the new id is read.
	 */
	private void onHobbySaved(JSONObject json) throws JSONException {
		if (application.getUserInfo(this).getStatus() == 0) {
			AppUserInfo userInfo = application.getUserInfo(this);
			userInfo.setStatus(1);
			userInfo.save(this);
		}
		
		if (StringUtils.isEmpty(hobbyItem.itemId)) {
			// For hobbies, the new id sits one level deeper, under result.hobbiesData.id.
			JSONObject data = json.getJSONObject("result").getJSONObject("hobbiesData");
			String itemId = data.getString("id");
			hobbyItem.itemId = itemId;
		}
		
		ToastUtil.showLong(getApplicationContext(), "保存成功！");
		finish();
	}
	
	/**
	 * 处理保存社会活动信息的返回结果
	 * @param msg
	 */
	protected void handleActivitySaveMessage(Message msg) {
		// Same reply handling; success goes to onActivitySaved.
		try {
			JSONObject json = new JSONObject((String)msg.obj);
			boolean isValid = json.optBoolean("isValid");
			if (!isValid) {
				Message errorMsg = new Message();
				errorMsg.what = 90;
				errorMsg.obj = json.optString("errorMsg");
				handler.sendMessage(errorMsg);
			} else {
				onActivitySaved(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "服务器返回数据格式错误！";
			handler.sendMessage(errorMsg);
		} catch (Exception e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(errorMsg);
		}
	}
	
	/**
	 * Same steps as onWorkSaved, applied to activityItem.
	 */
	private void onActivitySaved(JSONObject json) throws JSONException {
		if (application.getUserInfo(this).getStatus() == 0) {
			AppUserInfo userInfo = application.getUserInfo(this);
			userInfo.setStatus(1);
			userInfo.save(this);
		}
		
		if (StringUtils.isEmpty(activityItem.itemId)) {
			JSONObject data = json.getJSONObject("result");
			String itemId = data.getString("id");
			activityItem.itemId = itemId;
		}
		
		ToastUtil.showLong(getApplicationContext(), "保存成功！");
		finish();
	}
	
	
	/**
	 * 处理保存学科竞赛的返回结果
	 * @param msg
	 */
	protected void handleCompetitionSaveMessage(Message msg) {
		// Same reply handling; success goes to onCompetitionSaved.
		try {
			JSONObject json = new JSONObject((String)msg.obj);
			boolean isValid = json.optBoolean("isValid");
			if (!isValid) {
				Message errorMsg = new Message();
				errorMsg.what = 90;
				errorMsg.obj = json.optString("errorMsg");
				handler.sendMessage(errorMsg);
			} else {
				onCompetitionSaved(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "服务器返回数据格式错误！";
			handler.sendMessage(errorMsg);
		} catch (Exception e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(errorMsg);
		}
	}

	/**
	 * Same steps as onWorkSaved, applied to competitionItem.
	 */
	private void onCompetitionSaved(JSONObject json) throws JSONException {
		if (application.getUserInfo(this).getStatus() == 0) {
			AppUserInfo userInfo = application.getUserInfo(this);
			userInfo.setStatus(1);
			userInfo.save(this);
		}
		
		if (StringUtils.isEmpty(competitionItem.itemId)) {
			JSONObject data = json.getJSONObject("result");
			String itemId = data.getString("id");
			competitionItem.itemId = itemId;
		}
		
		ToastUtil.showLong(getApplicationContext(), "保存成功！");
		finish();
	}

	/**
	 * 处理保存人格特征信息的返回结果
	 * @param msg
	 */
	protected void handleFeatureSaveMessage(Message msg) {
		// Same reply handling; success goes to onFeaturesSaved.
		try {
			JSONObject json = new JSONObject((String)msg.obj);
			boolean isValid = json.optBoolean("isValid");
			if (!isValid) {
				Message errorMsg = new Message();
				errorMsg.what = 90;
				errorMsg.obj = json.optString("errorMsg");
				handler.sendMessage(errorMsg);
			} else {
				onFeaturesSaved(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "服务器返回数据格式错误！";
			handler.sendMessage(errorMsg);
		} catch (Exception e) {
			e.printStackTrace();
			Message errorMsg = new Message();
			errorMsg.what = 90;
			errorMsg.obj = "处理服务器返回的结果出错！";
			handler.sendMessage(errorMsg);
		}
	}

	/**
	 * Feature entries have no item id, so success only updates the status, shows the toast and
	 * closes.
	 */
	private void onFeaturesSaved(JSONObject json) {
		if (application.getUserInfo(this).getStatus() == 0) {
			AppUserInfo userInfo = application.getUserInfo(this);
			userInfo.setStatus(1);
			userInfo.save(this);
		}
		ToastUtil.showLong(getApplicationContext(), "保存成功！");
		finish();
	}

	/**
	 * Opens a picker for competition row index, under request code 1000 plus index; an index
	 * outside 0 to 3 or a null entry does nothing.
	 */
	public void editCompetition(int index) {
		Bundle bundle;
    	if (competitionItem != null) {
			if (index == 0) {
				// The subject row, index 0, uses ListLiandongActivity; the other three rows use
				// CompreAddSingleListActivity.
				Intent intent = new Intent(this, ListLiandongActivity.class);
				// The code is passed both as an extra, so the picker knows which field it edits,
				// and to startActivityForResult, so onActivityResult can route the reply.
				intent.putExtra("requestCode", 1000);
				bundle = new Bundle();
				bundle.putSerializable("xkjsitem", competitionItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1000);
			} else if (index == 1) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 1001);
				bundle = new Bundle();
				bundle.putSerializable("xkjsitem", competitionItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1001);
			} else if (index == 2) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 1002);
				bundle = new Bundle();
				bundle.putSerializable("xkjsitem", competitionItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1002);
			} else if (index == 3) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 1003);
				bundle = new Bundle();
				bundle.putSerializable("xkjsitem", competitionItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1003);
			}
    	}
	}

	/**
	 * Same pattern for activities under codes 2000 to 2003; every row uses
	 * CompreAddSingleListActivity, with the entry under "sthditem".
	 */
	public void editActivity(int index) {
		Bundle bundle;
    	if (activityItem != null) {
			if (index == 0) {	// 社团活动大类
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 2000);
				bundle = new Bundle();
				bundle.putSerializable("sthditem", activityItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 2000);
			} else if (index == 1) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 2001);
				bundle = new Bundle();
				bundle.putSerializable("sthditem", activityItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 2001);
			} else if (index == 2) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 2002);
				bundle = new Bundle();
				bundle.putSerializable("sthditem", activityItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 2002);
			} else if (index == 3) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 2003);
				bundle = new Bundle();
				bundle.putSerializable("sthditem", activityItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 2003);
			}
    	}
	}

	/**
	 * Hobby rows use codes 3000 to 3003, with the entry under "xqahitem".
	 */
	public void editHobby(int index) {
		Bundle bundle;
		if (hobbyItem != null) {
			if (index == 0) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 3000);
				bundle = new Bundle();
				bundle.putSerializable("xqahitem", hobbyItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 3000);
			} else if (index == 1) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 3001);
				bundle = new Bundle();
				bundle.putSerializable("xqahitem", hobbyItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 3001);
			} else if (index == 2) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 3002);
				bundle = new Bundle();
				bundle.putSerializable("xqahitem", hobbyItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 3002);
			} else if (index == 3) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 3003);
				bundle = new Bundle();
				bundle.putSerializable("xqahitem", hobbyItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 3003);
			}
		}
	}

	/**
	 * Research rows use codes 4000 to 4003; index 0, the direction, uses ListLiandongActivity like
	 * the competition subject row.
	 */
	public void editResearch(int index) {
		Bundle bundle;
		if (researchItem != null) {
			if (index == 0) {	// 研究方向
				Intent intent = new Intent(this, ListLiandongActivity.class);
				intent.putExtra("requestCode", 4000);
				bundle = new Bundle();
				bundle.putSerializable("yjjyitem", researchItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 4000);
			} else if (index == 1) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 4001);
				bundle = new Bundle();
				bundle.putSerializable("yjjyitem", researchItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 4001);
			} else if (index == 2) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 4002);
				bundle = new Bundle();
				bundle.putSerializable("yjjyitem", researchItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 4002);
			} else if (index == 3) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 4003);
				bundle = new Bundle();
				bundle.putSerializable("yjjyitem", researchItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 4003);
			}
		}
	}

	/**
	 * Work rows use codes 5000 to 5003, with the entry under "gzjyitem".
	 */
	public void editWork(int index) {
		Bundle bundle;
		if (workItem != null) {
			if (index == 0) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 5000);
				bundle = new Bundle();
				bundle.putSerializable("gzjyitem", workItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 5000);
			} else if (index == 1) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 5001);
				bundle = new Bundle();
				bundle.putSerializable("gzjyitem", workItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 5001);
			} else if (index == 2) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 5002);
				bundle = new Bundle();
				bundle.putSerializable("gzjyitem", workItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 5002);
			} else if (index == 3) {
				Intent intent = new Intent(this, CompreAddSingleListActivity.class);
				intent.putExtra("requestCode", 5003);
				bundle = new Bundle();
				bundle.putSerializable("gzjyitem", workItem);
				intent.putExtras(bundle);
				startActivityForResult(intent, 5003);
			}
		}
	}

	/**
	 * index must be below rgtzsItems.size(), or get throws; for example, row 2 starts code 6002
	 * with that entry under "rgtzitem".
	 */
	public void editRgtzsItem(int index) {
		Intent intent = new Intent(this, CompreAddSingleListActivity.class);
		intent.putExtra("requestCode", index + 6000);
		Bundle bundle = new Bundle();
		bundle.putSerializable("rgtzitem", rgtzsItems.get(index));
		intent.putExtras(bundle);
		startActivityForResult(intent, index + 6000);
	}
	
	/**
	 * Maps fromType to the action bar title; any value outside 0 to 5 leaves null.
	 */
	private String titleForSection(int section) {
		String sectionTitle = null;
		switch(section) {
		case 0:
			sectionTitle = "学科竞赛管理";
			break;
		case 1:
			sectionTitle = "社会活动管理";
			break;
		case 2:
			sectionTitle = "兴趣爱好管理";
			break;
		case 3:
			sectionTitle = "研究经验管理";
			break;
		case 4:
			sectionTitle = "工作经验管理";
			break;
		case 5:
			sectionTitle = "人格特征信息"; 
			break;
		default:
			break;
		}
		
		return sectionTitle;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picker that closes without a result Intent changes nothing.
		if (data == null)
			return;
		
		// Request codes are section base plus field index: 1000 is competition, 2000 activity,
		// 3000 hobby, 4000 research, 5000 work. For example, editResearch(2) starts 4002, and its
		// result replaces researchItem and redraws the rows; the note typed so far stays.
		String note = noteEdit.getText().toString();
		// Each picker returns the whole edited entry as "item", and it replaces the local copy
		// outright; that is why the show methods rebuild every row.
		switch (requestCode) {
		// 学科竞赛
		case 1000:
		case 1001:
		case 1002:
		case 1003:
			competitionItem = (CompetionItem) data.getSerializableExtra("item");
			showCompetitionFields();
			break;
		// 社团活动
		case 2000:
			// All four activity codes do the same thing; they are listed separately but have no
			// per-field logic.
			activityItem = (ActivitiesItem) data.getSerializableExtra("item");
			showActivityFields();
			break;
		case 2001:
			activityItem = (ActivitiesItem) data.getSerializableExtra("item");
			showActivityFields();
			break;
		case 2002:
			activityItem = (ActivitiesItem) data.getSerializableExtra("item");
			showActivityFields();
			break;
		case 2003:
			activityItem = (ActivitiesItem) data.getSerializableExtra("item");
			showActivityFields();
			break;
		// 兴趣爱好
		case 3000:
		case 3001:
		case 3002:
			// The hobby entry returned by the picker replaces hobbyItem, and the rows are redrawn.
			hobbyItem = (HobbiesItem) data.getSerializableExtra("item");
			showHobbyFields();
			break;
		// 研究经验
		case 4000:
		case 4001:
		case 4002:
		case 4003:
			researchItem = (ResearchsItem) data.getSerializableExtra("item");
			showResearchFields();
			break;
		// 工作经验
		case 5000:
		case 5001:
		case 5002:
		case 5003:
			workItem = (WorksItem) data.getSerializableExtra("item");
			showWorkFields();
			break;
		// 人格特征
		case 6000:
		case 6001:
		case 6002:
		case 6003:
		case 6004:
		case 6005:
			// The returned feature entry is matched by catId, not by row index; each entry with
			// that catId takes the new gradeId.
			RgtzsItem item = (RgtzsItem) data.getSerializableExtra("item");
			for (int i = 0; i < rgtzsItems.size(); i++) {
				if (item.catId.equals(rgtzsItems.get(i).catId))
					rgtzsItems.get(i).gradeId = item.gradeId;
			}
			// Redrawing relabels the row through lookupGradeName, so the new grade shows its
			// title.
			showRgtzsItems();
			break;
		default:
			break;
		}
		// The show methods reset the note to the entry's stored info, so the text typed before
		// opening the picker is put back here.
		noteEdit.setText(note);
	}


}
