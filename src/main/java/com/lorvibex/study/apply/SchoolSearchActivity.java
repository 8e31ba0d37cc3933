/*
 * Searches schools page by page from the server's schoolList endpoint, filtered by the title typed
 * in the search box and an optional country code, and shows them in a pull-up list. A null country
 * means none is chosen yet: the action icon then shows search and opens
 * ApplyCountrySelectActivity; otherwise it shows a phone and dials. Replies reach
 * handleSearchResult, which appends pages to results, the list SchoolListAdapter reads. A chosen
 * school returns through handleSelectResult with result code 17, and a 17 from the country picker
 * is passed up the same way.
 */
package com.lorvibex.study.apply;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectExtra;

public class SchoolSearchActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Context
	 */
	Context context;
	/** 模糊搜索学校. */
	EditText searchEdit;

	/** 学校列表显示. */
	 PullToRefreshListView listView;

	private Button loadMoreButton;

	private SchoolListAdapter adapter;

	private Resources resources;

	/**
	 * 加载提示框
	 */
	 AlertDialog loadingDialog;
	
	 InputMethodManager inputMethodManager;
	
	/**
	 * Country code "1" to "4", or null; it comes from the intent extra when present and selectCnt
	 * changes it later.
	 */
	@InjectExtra(
	optional = true, value = "SchoolSearchActivity.country_id")
	private String countryId;
	
	private ImageView actionIcon;

	/**
	 * A null countryId leaves the extra out, and the optional injection then leaves the field
	 * null.
	 */
	public static Intent createIntent(Context context, String countryId) {
		Intent intent = new Intent(context, SchoolSearchActivity.class);
		if (countryId != null)
			intent.putExtra("SchoolSearchActivity.country_id", countryId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.school_search);
		context = this;
		resources = getResources();
		
		inputMethodManager = (InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE); 
		setupTitleBar();
		initViews();
	}

	// 初始化标题栏
	private void setupTitleBar() {
		// Setup title bar
		ActionBarHelper
				.setup(this,
						getSupportActionBar(),
						resources.getDrawable(R.drawable.back),
						"添加申请院校",
						countryId == null ? resources.getDrawable(R.drawable.search_small) : resources.getDrawable(R.drawable.phone));
	}

	/**
	 * One-based index of the next page's first row; each handled page adds pageSize, giving 1, 16,
	 * 31 for pages of 15, and a new search resets it to 1.
	 */
	private int startIndex = 1;
	private final int pageSize = 15;

	/**
	 * This is the same list object the adapter was given, so results change in place and
	 * notifyDataSetChanged shows them; reassigning it would detach the adapter.
	 */
	private List<JSONObject> results = new ArrayList<JSONObject>();

	private void initViews(){
		actionIcon =(ImageView)findViewById(R.id.iv_phone);
		// The icon mirrors the right-hand icon that setupTitleBar picks for the title bar.
		if(countryId==null){
			actionIcon.setImageResource(R.drawable.search_small);
		}else{
			actionIcon.setImageResource(R.drawable.phone);
		}
		loadingDialog = new AlertDialog.Builder(SchoolSearchActivity.this)
				.create();
		loadingDialog.setCanceledOnTouchOutside(false);
		
		findViewById(R.id.iv_back).setOnClickListener(this);
		actionIcon.setOnClickListener(this);
		
		searchEdit = (EditText) findViewById(R.id.search_cond);
		listView = (PullToRefreshListView) findViewById(R.id.school_list);
	
		// 更多按钮
		loadMoreButton = new Button(this);
		loadMoreButton.setBackgroundColor(resources.getColor(R.color.yellow));
		loadMoreButton.setGravity(Gravity.CENTER);
		loadMoreButton.setText("更多");
		loadMoreButton.setTextSize(18);
		loadMoreButton.setTextColor(resources.getColor(R.color.white));
		loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
	
		adapter = new SchoolListAdapter(this, results, handler);
		listView.setAdapter(adapter);
		// Only pull-up is enabled, and it requests the next page, so onPullDownToRefresh stays
		// empty.
		listView.setMode(Mode.PULL_UP_TO_REFRESH);
		listView.setPullLabel("加载更多");
		listView.setReleaseLabel("释放加载更多...", Mode.PULL_UP_TO_REFRESH);
		listView.setRefreshingLabel("正在加载...", Mode.PULL_UP_TO_REFRESH);
		listView.getFooterLoadingView().setTextColor(
				getResources().getColor(R.color.black));
		listView.setOnRefreshListener(this);

		// The button starts hidden and is shown only after a page comes back full.
		loadMoreButton.setVisibility(View.GONE);
		listView.setOnScrollListener(new SchoolListScrollListener(this));
		startIndex = 1;
		// The first page is requested as soon as the views are ready, with the loading dialog.
		requestSchools(true);
		searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
	}

	/**
	 * Field initialisers run before onCreate, so the handler already exists when initViews passes
	 * it to the adapter.
	 */
	final Handler handler = new SchoolSearchHandler(this);
	
	/**
	 * 学校搜索
	 * 
	 * @param view
	 */
	public void search(View view) {
		// Starts over at row 1, and isFirst makes the reply replace the list instead of adding to
		// it.
		startIndex = 1;
		requestSchools(true);
	}

	/**
	 * Parses the reply in msg.obj. A false isValid posts the server's errorMsg as message 3.
	 * Otherwise a first page clears results before the rows are appended. A page of 15 or more
	 * rows shows the load-more button and a shorter one hides it, while startIndex grows by 15
	 * either way, e.g. from 1 to 16 after 9 rows. A missing result array only shows a toast and
	 * leaves startIndex alone. Parse failures post message 3 with a fixed text.
	 */
	void handleSearchResult(Message msg) {
		String jsonStr = ((String) msg.obj);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (!jsonObject.optBoolean("isValid")) {
				// 显示错误提示信息
				handler.obtainMessage(3,
						jsonObject.optString("errorMsg")).sendToTarget();
			} else {
				if (msg.getData().getBoolean("isFirst")) {
					results.clear();
				}
				JSONArray resultArray = jsonObject.optJSONArray("result");
				if (resultArray != null) {
					for (int i = 0; i < resultArray.length(); i++) {
						results.add(resultArray.optJSONObject(i));
					}
					if (resultArray.length() >= pageSize) {
						loadMoreButton.setVisibility(View.VISIBLE);
					} else {
						loadMoreButton.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
					startIndex += pageSize;
				} else {
					ToastUtil.show(this, "无数据返回！");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.obtainMessage(3,
					"服务器返回数据格式错误！").sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			handler.obtainMessage(3,
					"处理服务器返回的结果出错！").sendToTarget();
		}
	}
	
	/**
	 * Only a valid reply sets result 17 with the SchoolBean from the message data and closes,
	 * which hands the school to whichever screen started this one for a result.
	 */
	void handleSelectResult(Message msg) {
		String jsonStr = ((String) msg.obj);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (!jsonObject.optBoolean("isValid")) {
				// 显示错误提示信息
				handler.obtainMessage(3,
						jsonObject.optString("errorMsg")).sendToTarget();
			} else {
				SchoolBean schoolBean =(SchoolBean) msg.getData().getSerializable("school");
		    	  Intent intent=new Intent();
		    	  intent.putExtra("school", schoolBean);
		    	  setResult(17, intent);
		    	  finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.obtainMessage(3,
					"服务器返回数据格式错误！").sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			handler.obtainMessage(3,
					"处理服务器返回的结果出错！").sendToTarget();
		}
	}

	private void requestSchools(final boolean isFirst) {
		// An empty search box is sent as an empty title.
		String title = searchEdit.getText().toString();
		searchEdit.clearFocus();
		// Only the first page shows the blocking dialog; later pages show the list's footer
		// loading text instead.
		if(isFirst)
		{
			loadingDialog.show();
			loadingDialog.getWindow().setContentView(R.layout.spinner_progress_bar_dialog);
		}
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("user_id", AppUserInfo.load(this)
				.getUserId()));
		parameters.add(new RequestParameter("title", title));
		// ct_id is null when no country has been chosen.
		parameters.add(new RequestParameter("ct_id", countryId));
		parameters.add(new RequestParameter("startIndex", String
				.valueOf(startIndex)));
		parameters
				.add(new RequestParameter("pageCount", String.valueOf(pageSize)));
		AsyncHttpGet request = new AsyncHttpGet("/app/free/apply.php",
				"schoolList", parameters, new SchoolRequestCallback(this, isFirst));
		// setUrl sets the full address, the base URL plus the inf=schoolList query.
		request.setUrl(NetworkConfig.baseUrl + "/app/free/apply.php?inf=schoolList");
		RequestManager.getInstance().execute(request);
		// The request is also added to BaseRequest's shared list.
		BaseRequest.getRequests().add(request);
	}

	/**
	 * 选择国家
	 * 
	 * @param view
	 */
	public void selectCnt(View view) {
		// 设置背景色
		ImageButton usa = (ImageButton) findViewById(R.id.cnt_usa);
		// All four buttons return to transparent first, so at most one stays gray.
		ImageButton uk = (ImageButton) findViewById(R.id.cnt_uk);
		ImageButton aus = (ImageButton) findViewById(R.id.cnt_aus);
		ImageButton can = (ImageButton) findViewById(R.id.cnt_can);
		usa.setBackgroundColor(getResources().getColor(R.color.transparent));
		uk.setBackgroundColor(getResources().getColor(R.color.transparent));
		aus.setBackgroundColor(getResources().getColor(R.color.transparent));
		can.setBackgroundColor(getResources().getColor(R.color.transparent));

		switch (view.getId()) {
		case R.id.cnt_usa:
			countryId = "1";
			break;
		case R.id.cnt_uk:
			countryId = "2";
			break;
		case R.id.cnt_aus:
			countryId = "3";
			break;
		case R.id.cnt_can:
			countryId = "4";
			break;
		default:
			// Any other view returns here with countryId unchanged and all four buttons left
			// transparent.
			return;
		}

		// Only the chosen button is shaded gray, and the action icons turn to the phone that they
		// now dial; then a new search starts from index 1.
		view.setBackgroundColor(getResources().getColor(R.color.gray));
		actionIcon.setImageResource(R.drawable.phone);
		setupTitleBar();
		search(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10 is the country picker started from onClick, and its 17 already holds a chosen
		// school, so it goes straight to this screen's caller.
		if(requestCode == 10 && resultCode == 17) {
			setResult(resultCode, data);
			finish();
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.iv_phone:
		case R.id.actionbar_next_step:
			// Without a country the action opens the picker; with one it dials the fixed number at
			// once through ACTION_CALL.
			if(countryId == null) {
				startActivityForResult(ApplyCountrySelectActivity.createIntent(this), 10);
			} else   {
				startActivity(new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + "4000000000")));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Loads the next page from the current startIndex without clearing results.
		requestSchools(false);
	}

}
