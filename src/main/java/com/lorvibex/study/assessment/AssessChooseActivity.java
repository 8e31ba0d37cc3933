/*
 * Collects the choices needed to start one assessment (style, education direction, program and
 * major), then launches AssessLoadActivity with them. onCreate reads the item's id, title, type
 * and property from the intent, maps the incoming type to a server as_type code, fills defaults
 * from string arrays and requests the available options. handleChooseResult then shows only the
 * rows named in the response. Program and major come back from ChooseActivity through
 * onActivityResult, while style and education are picked in dialogs whose listeners are built on
 * this activity. The assess button checks each visible row in turn before launching.
 */
package com.lorvibex.study.assessment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvibex.study.R;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName AssessChooseActivity
 * @Description 备选项目界面(评估风格 升学方向 专业 具体专业)
 *
 */
public class AssessChooseActivity extends Activity implements View.OnClickListener {
	Activity activity;
	/**[缓存：暂未使用]*/
	public static Map<String,SparseArray<List<JSONObject>>> choiceCache;
	private String assessId;	//所测试项目的id
	private String title;		//测试项目标题
	/**
	 * After onCreate this holds the server as_type code, not the raw intent value.
	 */
	private int assessType;		//测试类型
	private String property;	//测试项目属性
	private TextView titleView;//测试项目标题
	private TextView headerView;//顶部页面类型标题
	private Intent intent;		//用于接收跳转信息
	
	/**
	 * The option arrays and style/edu hold display labels from resources, while assessStyle and
	 * eduLevel hold the codes sent on.
	 */
	String[] styleOptions, eduOptions; //评估风格、升学方向
	String style = "", edu = ""; 	   //评估风格、升学方向
	AlertDialog dialog;		//加载spinner
	/**
	 * Kept as a JSON string so it can be passed to ChooseActivity as an intent extra.
	 */
	private String programJson;	//专业方向列表
	//评估风格 升学方向 专业  具体专业  TextView
	TextView styleView, eduView;	      
	private TextView majorView;	
	private TextView programView;
	//评估风格 升学方向 专业 具体专业 父布局
	private RelativeLayout styleLayout;
	private RelativeLayout programLayout;
	private RelativeLayout eduLayout;
	private RelativeLayout majorLayout;

	String assessStyle = "";	//风格选择
	String eduLevel = "";		//升学方向
	private String majorName = "";	//具体专业
	/**
	 * The ids are sent to AssessLoadActivity; the names fill the row labels and decide in onClick
	 * whether a choice has been made.
	 */
	private String majorId = "";	
	private String programName = "";
	private String programId = "";

	final Handler handler = new ChooseHandler(this); 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assess_choose);
		// A new map replaces the static cache each time this activity is created, so nothing
		// carries over between instances.
		choiceCache = new HashMap<String, SparseArray<List<JSONObject>>>();
		activity = this;
		
		styleOptions = getResources().getStringArray(R.array.assess_style);
		// The defaults pair style entry 1 with code "2" and edu entry 0 with code "1"; the dialogs
		// in onClick preselect the same indices.
		style = styleOptions[1];
		assessStyle = "2";
		eduOptions = getResources().getStringArray(R.array.edu);
		edu = eduOptions[0];
		eduLevel = "1";
		
		intent = getIntent();
		if(intent!=null){
			assessId = intent.getStringExtra("id");
			title = intent.getStringExtra("title");
			// A missing type extra reads as 0.
			assessType = intent.getIntExtra("type", 0);
			property = intent.getStringExtra("property");
		}
		headerView = (TextView) findViewById(R.id.textView);
		// Only 2 and 3 are remapped, 2 to as_type 3 and 3 to as_type 1, each with its own header
		// text; any other value is sent unchanged and the header keeps its layout text.
		switch (assessType) {
			case 2:
				assessType = 3;
				headerView.setText("智能选校");
				break;
			case 3:
				assessType = 1;
				headerView.setText("模拟录取");
				break;
		}
		// initViews must run before the load, so handleChooseResult finds the row views assigned.
		initViews();
		
		/**[获取评估选择]*/
		loadChooseOptions();
	}

	/**
	 * @Title handleChooseResult
	 * @Description 处理备选项目结果：评估风格 升学方向 专业 具体专业
	 */
	protected void handleChooseResult(String response) {
		try {
			JSONObject resultObject = new JSONObject(response);
			// A false or absent isValid flag forwards the server's errorMsg to the handler as
			// message 4, and no rows are changed.
			if(!resultObject.optBoolean("isValid")){
				handler.obtainMessage(4,resultObject.optString("errorMsg")).sendToTarget();
				return;
			}
			JSONObject object = resultObject.optJSONObject("result");
			if(object == null){
				ToastUtil.showShort(activity,"您暂未可以评估的项目");
				return;
			}
			/**[处理服务器传回具体评估相关信息]*/
			if(object.has("as_choose_style")){			//处理 评估风格
				styleLayout.setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.iv_line1).setVisibility(View.GONE);
				styleLayout.setVisibility(View.GONE);
			}
			if(object.has("apply_education")){			//处理 升学方向
				eduLayout.setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.iv_line2).setVisibility(View.GONE);
				eduLayout.setVisibility(View.GONE);
			}
			if(object.has("program")){					//处理 专业方向
				programLayout.setVisibility(View.VISIBLE);
				// getJSONArray throws if program is present but is not an array; that ends in the
				// format-error message, and the major row is left untouched.
				programJson = object.getJSONArray("program").toString();
			}else{
				findViewById(R.id.iv_line3).setVisibility(View.GONE);
				programLayout.setVisibility(View.GONE);
			}
			// The major row depends on the intent's property rather than the response, and "1"
			// hides it. A null property throws here and ends in the generic error message.
			if(property.equals("1")){					//处理 具体专业
				findViewById(R.id.iv_line4).setVisibility(View.GONE);
				majorLayout.setVisibility(View.GONE);
			}else{
				majorLayout.setVisibility(View.VISIBLE);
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
	 * @Title initViews 
	 */
	private void initViews() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(false);
		
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_assess_btn).setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.tv_enroll_text);
		titleView.setText(title);
		
		styleView = (TextView) findViewById(R.id.tv_choose_style);
		styleView.setOnClickListener(this);
		styleLayout = (RelativeLayout) findViewById(R.id.rl_choose_style);
		styleLayout.setOnClickListener(this);
		
		eduView = (TextView) findViewById(R.id.tv_assess_edu);
		eduLayout = (RelativeLayout) findViewById(R.id.rl_edu);
		eduLayout.setOnClickListener(this);
		
		programView = (TextView) findViewById(R.id.tv_assess_program);
		programLayout = (RelativeLayout) findViewById(R.id.rl_program);
		programLayout.setOnClickListener(this);
		
		majorView = (TextView) findViewById(R.id.tv_assess_major);
		majorLayout = (RelativeLayout) findViewById(R.id.rl_major);
	}
	
	/**
	 * @Title loadChooseOptions
	 */
	private void loadChooseOptions() {
		// As in the other load methods, show() comes first so the spinner layout replaces the
		// alert's own content.
		dialog.show();
		dialog.getWindow().setContentView(R.layout.spinner_progress_bar_dialog);
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("user_id", AppUserInfo.load(this).getUserId()));
		parameters.add(new RequestParameter("action", "assessment_choose")); 
		// Sends the remapped code from onCreate as text, together with the item id and property.
		parameters.add(new RequestParameter("as_type", String.valueOf(assessType))); 
		parameters.add(new RequestParameter("as_id", assessId));
		parameters.add(new RequestParameter("property", property));
		/**[获取评估选择]*/
		AsyncHttpGet request = new AsyncHttpGet("", "", parameters, new ChooseOptionsCallback(this));
		request.setUrl(NetworkConfig.baseUrl + "/app2/index.php?module=assessment");
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 3 is handled, whatever the request code. programObj is parsed first, so
		// if it fails to parse, the major fields keep their old values.
		if(resultCode==3){
			JSONObject object;
			try {
				object = new JSONObject(data.getStringExtra("programObj"));
				programId = object.optString("id");
				programName = object.optString("title");
				programView.setText("专业方向:"+programName);
				
				object = new JSONObject(data.getStringExtra("majorObj"));
				majorId = object.optString("id");
				majorName = object.optString("title");
				majorView.setText("具体专业:"+majorName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back: // back button
			finish();
			break;
		case R.id.rl_choose_style:	//选择评估风格
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择评估风格");
			// The style list always opens on index 1 and the edu list on index 0, whatever was
			// chosen before.
			builder.setSingleChoiceItems(styleOptions, 1, new StyleChoiceListener(this));
			builder.setPositiveButton(" 确 定 ", new StyleConfirmListener(this));
			builder.show();
			break;
		case R.id.rl_edu:			//选择升学方向
			AlertDialog.Builder eduBuilder = new AlertDialog.Builder(this);
			eduBuilder.setTitle("请选择升学方向");
			eduBuilder.setSingleChoiceItems(eduOptions, 0, new EduChoiceListener(this));
			eduBuilder.setPositiveButton(" 确 定 ", new EduConfirmListener(this));
			eduBuilder.show();
			break;
		case R.id.rl_program:		//选择专业
			// This local intent shadows the field of the same name; it carries the server's
			// program JSON to ChooseActivity, whose result arrives in onActivityResult.
			Intent intent = new Intent(this, ChooseActivity.class);
			intent.putExtra("program_jsonStr", programJson);
			startActivityForResult(intent, 2);
			break;
		case R.id.tv_assess_btn:
			// The checks run in the order style, education, program, major. The first visible row
			// without a choice shows a toast and stops the launch, and hidden rows are skipped.
			if(styleLayout.getVisibility()==View.VISIBLE && style.length()==0){	// 有风格选择
				ToastUtil.showShort(activity,"请选择评估风格");
				return;
			}
			if(eduLayout.getVisibility()==View.VISIBLE && edu.length()==0){		// 有升学方向选择
				ToastUtil.showShort(activity,"请选择升学学历");
				return;
			}
			if(programLayout.getVisibility()==View.VISIBLE && programName.length()==0){ // 有专业选择
				ToastUtil.showShort(activity,"选择升学专业方向");
				return;
			}
			if(majorLayout.getVisibility()==View.VISIBLE && majorName.length()==0){  // 有具体专业选择
				ToastUtil.showShort(activity,"选择具体评估专业");
				return;
			}
			Intent assessIntent = new Intent(this, AssessLoadActivity.class);
			assessIntent.putExtra("as_id", assessId);
			assessIntent.putExtra("as_type", String.valueOf(assessType));
			assessIntent.putExtra("title", title);
			assessIntent.putExtra("assessStyle", assessStyle);
			assessIntent.putExtra("edu", eduLevel);
			assessIntent.putExtra("program", programId);
			// With property "1" the major id is replaced by an empty string, while majorName is
			// still sent as it is.
			assessIntent.putExtra("major", property.equals("1")?"":majorId);
			assessIntent.putExtra("majorName", majorName);
			startActivity(assessIntent);
			break;
		default:
			break;
		}
	}

}
