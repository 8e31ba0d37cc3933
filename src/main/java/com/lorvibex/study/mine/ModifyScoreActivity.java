/*
 * Lets the user edit the scores of one exam, which arrives as a UserScore extra. onCreate reads
 * that extra and fills the state spinner, the elective radio group and the total fields from it,
 * then requests the subject list for that exam and the logged-in user. parseSubjects turns the
 * reply into mustItems and optionItems, and refreshItemViews then adds each item's score view to
 * the matching group. commitData builds the required and elective strings from those items, writes
 * the total and the score state back into userScore, and sends them. finishWithResult hands the
 * updated userScore back to the caller.
 */
package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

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

import roboguice.inject.InjectView;

public class ModifyScoreActivity extends BaseActivity2 {
	@Inject
	StudyApplication application;
	@InjectView(R.id.must_title)
	TextView mustTitleView;
	View mustLayout;
	View optionLayout;
	ViewGroup mustItemGroup;
	ViewGroup optionItemGroup;
	Button commitButton;
	
	RadioGroup optionRadioGroup;
	Spinner scoreStateSpinner;
	
	UserScore userScore;
	
	@Inject
	Resources resources;
	
	//存放得分项
	ArrayList<ScoreItem> mustItems = new ArrayList<ScoreItem>();//必考科目
	ArrayList<ScoreItem> optionItems = new ArrayList<ScoreItem>();//选考科目
	
	//Handler
	Handler handler = new ScoreHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_add_score);
		
		// userScore must be present, because initViews and setupActionBar read its fields at once;
		// a missing extra, or a null scoreState, optionState or type, throws NullPointerException.
		userScore = getIntent().getParcelableExtra("UserScore");
		
		initViews();
		loadSubjects();
		setupActionBar();
	}

	private void setupActionBar() {
		ActionBar actionbar = getSupportActionBar();
		Drawable back = resources.getDrawable(R.drawable.back);
		Drawable next = resources.getDrawable(R.drawable.jybj_save);
		// The title is the exam name followed by a fixed suffix meaning exam score.
		ActionBarHelper.setup(this, actionbar, back, userScore.examName + "考试成绩", next);
		
		ImageView nextStep = (ImageView) actionbar.getCustomView().findViewById(R.id.actionbar_next_step);
		// The save icon inside the custom action bar view is the control that triggers saving,
		// through NextStepClickListener.
		nextStep.setOnClickListener(new NextStepClickListener(this));
	}
	
	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		mustLayout = findViewById(R.id.mine_subjectmust_layout);
		optionLayout = findViewById(R.id.mine_subjectoption_layout);
		
		mustItemGroup = (ViewGroup) findViewById(R.id.mine_subjectmust_itemgroup);
		optionItemGroup = (ViewGroup) findViewById(R.id.mine_subjectoption_itemgroup);
		commitButton = (Button) findViewById(R.id.mine_score_commit);
		
		optionRadioGroup = (RadioGroup) findViewById(R.id.mine_option_rdgroup);
		scoreStateSpinner = (Spinner) findViewById(R.id.must_score_state);
		
		//适配器
		final String[] scoreStates = new String[]{
			"--成绩状态--",
			"已考成绩",
			"预估成绩"
		};
		// Spinner positions are 0 for the placeholder, 1 for scores already taken and 2 for
		// estimated scores; buildMustData stores the selected position as the state string, so
		// these indexes must stay in this order.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, scoreStates);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		scoreStateSpinner.setAdapter(adapter);
		
		// Maps the stored state string to a spinner position; any value other than "1" or "2",
		// including "", selects the placeholder.
		if(userScore.scoreState.equals("1")) {
			scoreStateSpinner.setSelection(1);
		} else if(userScore.scoreState.equals("2")){
			scoreStateSpinner.setSelection(2);
		} else {
			scoreStateSpinner.setSelection(0);
		}
		
		// With any optionState other than "1" or "2", no radio button is checked.
		if(userScore.optionState.equals("1")) {
			optionRadioGroup.check(R.id.mine_option_state1);
		} else if(userScore.optionState.equals("2")){
			optionRadioGroup.check(R.id.mine_option_state2);
		}
		optionRadioGroup.setOnCheckedChangeListener(new OptionCheckedListener(this));
		
		// Only a non-empty stored total replaces the layout's initial text.
		if(userScore.mustScore != null && !userScore.mustScore.equals("")) {
			EditText mustScoreView = (EditText) findViewById(R.id.mine_must_allscore);
			mustScoreView.setText(userScore.mustScore);
		}
		if(userScore.optionScore != null && !userScore.optionScore.equals("")) {
			Button optionScoreView = (Button) findViewById(R.id.mine_option_averagescore);
			optionScoreView.setText(userScore.optionScore);
		}
		
		// For type "1" the required-section title and the commit button are hidden.
		if(userScore.type.equals("1")) {
			mustTitleView.setVisibility(View.GONE);
			commitButton.setVisibility(View.GONE);
		}
	}

	
	/**
	 * 计算点击后的平均数,判断项的多少,点击后显示+设置
	 * @param v
	 */
	public void CountScore(View v) {
		// Averages the elective item scores and writes the result to both the clicked button and
		// userScore.optionScore.
		Log.i("stone", "click");
			switch (v.getId()) {
			case R.id.mine_option_averagescore:
				float sum = 0;
				int countItems = optionItems.size();
				for(int i = 0; i < countItems; i++) {
					// A NaN score is left out of the sum but is still counted in countItems.
					Float score = Float.valueOf(optionItems.get(i).scoreView.getScore());
					if(! score.isNaN()) {
						sum += score;
					}
				}
				// Example: scores 80, 90 and NaN give a sum of 170 over 3 items, about 56.67; with
				// no elective items this is 0/0 and yields NaN.
				float average = sum / countItems;
				// Kept as a string so that it travels back in the result extra.
				userScore.optionScore = "" + average;
				((Button)v).setText(average + "");
				break;
			}
	}
	
	
	/**
	 * 获取当前用户登录Id
	 * @return 返回当前登录用户的ID
	 */
	public String getLoginUserId() {
		return application.getUserInfo(this).getUserId();
	}
	
	@SuppressWarnings("static-access")
	private void loadSubjects() {
		//提交请求的参数
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		
		String userId = this.getLoginUserId();
		// An empty user id only shows a "not logged in" toast, and no request is sent.
		if(StringUtils.isEmpty(userId)) {
			ToastUtil.show(this, "用户未登录");
		} else {
			parameters.add(new RequestParameter("exam_id", userScore.examId));
			parameters.add(new RequestParameter("user_id", userId));
			//发送网络请求
			AsyncHttpGet request = new AsyncHttpGet("/app/diy/apply.php", "subjectList", parameters, new SubjectListCallback(this));
			// After it starts, the request is also added to the shared request list kept by
			// BaseRequest.
			RequestManager.getInstance().execute(request);
			//把任务请求添加到任务池
			BaseRequest.getRequests().add(request);
		}
	}
	
	public void changeScoreView(View v) {
	}
	
	/**
	 * 刷新列表项，没有的时候隐藏界面布局
	 */
	protected void refreshItemViews() {
		// A section with no items is hidden; otherwise it is shown and each item's scoreView is
		// appended in list order.
		int mustCount = mustItems.size();
		if(mustCount == 0) {
			mustLayout.setVisibility(View.GONE);
		} else {
			mustLayout.setVisibility(View.VISIBLE);
			for(int i = 0; i < mustCount; i++) {
				mustItemGroup.addView(mustItems.get(i).scoreView);
			}
		}
		
		int optionCount = optionItems.size();
		if(optionCount == 0) {
			optionLayout.setVisibility(View.GONE);
		} else {
			optionLayout.setVisibility(View.VISIBLE);
			for(int i = 0; i < optionCount; i++) {
				optionItemGroup.addView(optionItems.get(i).scoreView);
			}
		}
	}
	
/**
 * parseSubjects 方法，解析必考和选考科目数据
 * @param json
 * @throws JSONException
 */
	protected void parseSubjects(JSONObject json) throws JSONException {
		// The reply object must contain "result", otherwise JSONException is thrown; a missing
		// "must_list" or "option_list" leaves that list unchanged, and new items are appended
		// after any already present.
		json = json.getJSONObject("result");
		
		JSONArray mustSubject;
		if(json.has("must_list")) {
			mustSubject = json.getJSONArray("must_list");
			int len = mustSubject.length();
			for(int i = 0; i < len; i++) {
				// Each item is built from its JSON entry, this activity and userScore.type.
				mustItems.add(new ScoreItem(mustSubject.getJSONObject(i), this, userScore.type));
			}
		}
		
		JSONArray optionSubject;
		if(json.has("option_list")) {
			optionSubject = json.getJSONArray("option_list");
			int len = optionSubject.length();
			for(int i = 0; i < len; i++) {
				optionItems.add(new ScoreItem(optionSubject.getJSONObject(i), this, userScore.type));
			}
		}
	}
	
	protected void finishWithResult() {
		// The first saved score changes the user's isExam flag from 0 to 1 and saves the user
		// info.
		if(application.getUserInfo(this).getIsExam() == 0) {
			AppUserInfo userInfo = application.getUserInfo(this);
			userInfo.setIsExam(1);
			userInfo.save(this);
		}
		
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// The result uses the same "UserScore" key the activity was started with.
		bundle.putParcelable("UserScore", userScore);
		data.putExtras(bundle);
		setResult(Activity.RESULT_OK, data);
		this.finish();
	}

	/**
	 * 销毁界面，并清楚临时数据cache
	 */
	@Override
	public void onDestroy() {
			// The item lists are emptied before the base class is torn down.
			mustItems.clear();
			optionItems.clear();
		super.onDestroy();
	}


	/**
	 * 提交数据
	 * @param v
	 */
	@SuppressWarnings("static-access")
	public void commitData(View v) {
		// "-1" means the total is missing and "-2" means no state was chosen; any other value goes
		// ahead, including "" when there are no required items.
		String must_data = buildMustData();
		if(must_data.equals("-1")) {
			ToastUtil.show(this, "请选择必考总分");
			return;
		} else if (must_data.equals("-2")) {
			ToastUtil.show(this, "请选择成绩状态");
			return;
		}
		String option_data = buildOptionData();
		
		//提交请求的参数
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		String userId = this.getLoginUserId();
		if(StringUtils.isEmpty(userId)) {
			ToastUtil.show(this, "用户未登录");
		} else {
			parameters.add(new RequestParameter("user_id", userId));
			parameters.add(new RequestParameter("exam_id", userScore.examId));
			parameters.add(new RequestParameter("type", userScore.type));
			parameters.add(new RequestParameter("must_data", must_data));
			// The elective string is sent under the elective_data name.
			parameters.add(new RequestParameter("elective_data", option_data));
			//发送网络请求
			AsyncHttpGet request = new AsyncHttpGet("/app/diy/apply.php", "addExamNew", parameters, new CommitCallback(this));
			RequestManager.getInstance().execute(request);
			//把任务请求添加到任务池
			BaseRequest.getRequests().add(request);
		}
	}

	private String buildOptionData() {
		// Builds "id_score,id_score@@optionState"; for example, subjects 3 and 5 scoring 80 and 90
		// with state "1" give "3_80,5_90@@1". An empty list returns "" with no state suffix.
		String option_data = "";
		int len = optionItems.size();
		if(len == 0) {
			return option_data;
		}
		for(int i = 0;i < len; i++) {
			ScoreItem item = optionItems.get(i);
			option_data += item.subjectId + "_" + item.scoreView.getScore() + ",";
		}
		// Drops the trailing comma left by the loop.
		option_data = option_data.substring(0, option_data.length() - 1);
		option_data = option_data + "@@" + userScore.optionState;
		Log.i("stone", option_data);
		return option_data;
	}

	private String buildMustData() {
		// Builds "id_score,...@@state@@total"; for example "1_120,2_135@@1@@600". With no required
		// items it returns "" before any total or state check.
		String must_data = "";
		int len = mustItems.size();
		if(len == 0) {
			return must_data;
		}
		for(int i = 0;i < len; i++) {
			ScoreItem item = mustItems.get(i);
			must_data += item.subjectId + "_" + item.scoreView.getScore() + ",";
		}
		must_data = must_data.substring(0, must_data.length() - 1);
		
		//处理总分
		userScore.mustScore = ((EditText)findViewById(R.id.mine_must_allscore)).getText().toString();
		// The literal text "null" also counts as a missing total.
		if((userScore.mustScore == null) || userScore.mustScore.equals("") || userScore.mustScore.equals("null")) {
			return "-1";
		}
		
		//处理已考还是预估
		userScore.scoreState = scoreStateSpinner.getSelectedItemPosition() + "";
		if(userScore.scoreState.equals("1") || userScore.scoreState.equals("2")) {
			must_data += "@@" + userScore.scoreState + "@@" + userScore.mustScore;
		} else {
			return "-2";
		}
		
		Log.i("stone", must_data);
		return must_data;
	}
}
