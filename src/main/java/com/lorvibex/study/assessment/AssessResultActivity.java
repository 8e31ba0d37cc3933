/*
 * Shows the result of a school-selection assessment passed in by intent. A valid result appears as
 * a list of recommended schools with a comment box in the list footer. A missing or refused result
 * appears as a fallback scroll view with its own comment box and relabeled buttons. onCreate
 * inflates the footer, initViews attaches it with the adapter, and showResult fills the list or
 * switches to the fallback; the showingEmptyState and canComment flags it sets steer later clicks.
 * A comment of at least 10 characters is sent once, and onCommentResponse shows it in whichever
 * opinion block is visible.
 */
package com.lorvibex.study.assessment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvibex.study.R;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.master.MasterActivity;
import com.lorvibex.study.mine.MyselfActivity;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.share.QqShareHelper;
import com.lorvibex.study.share.WechatShareHelper;
import com.lorvibex.study.share.WeiboShareActivity;
import com.lorvibex.study.university.SearchUniversityActivity;
import com.lorvibex.study.util.DisplayOptions;
import com.lorvibex.study.util.ToastUtil;
import com.lorvibex.study.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every button and the mask, and as the item listener for the share
 * grid.
 */
public class AssessResultActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	Activity activity;
	private AlertDialog dialog;
	private InputMethodManager inputMethodManager;
	private View footerView;
	private ScrollView noResultScroll;
	private NoScrollGridView shareGrid;
	private ListView listView;
	private EditText commentEdit;
	private TextView assessAgainView;
	private TextView helpView;
	private TextView shareView;
	private QqShareHelper qqShare;
	private WechatShareHelper wechatShare;
	/**
	 * School entries flattened from every result's school_infos and shared with the SchoolAdapter,
	 * so they must be filled before notifyDataSetChanged.
	 */
	List<JSONObject> items = new ArrayList<JSONObject>();
	SchoolAdapter adapter;
	private Intent intent;
	private String resultJson;
	private String rc_id;
	private String title;
	private ImageView maskView;
	private final String shareTitle = "留学神器-留学掌中宝";
	private String shareUrl = "http://www.study-app.example/app2/index.php?module=assessment&action=share&id=";
	/**
	 * Completed in onCreate: the user name is put in front and the first '%' is replaced by the
	 * title.
	 */
	private String shareText = "，您刚刚完成的%智能选校，耗时5秒，以下是留学掌中宝给您推荐的院校";
	/**
	 * True while the fallback view is showing; onClick then sends the assess-again and share
	 * buttons to other screens, and onCommentResponse writes into the fallback's opinion block.
	 */
	private boolean showingEmptyState = false;
	/**
	 * Gates submitting: it is set true only where no opinion exists yet and false after a
	 * successful comment, so this screen accepts at most one successful comment.
	 */
	private boolean canComment = false;

	final Handler handler = new ResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assess_result);
		activity = this;
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		dialog = new AlertDialog.Builder(activity).create();
		dialog.setCanceledOnTouchOutside(false);

		intent = getIntent();
		resultJson = intent.getStringExtra("resultStr");

		rc_id = intent.getStringExtra("rc_id");
		// The id is appended once here, so shareUrl ends with this result's rc_id.
		shareUrl = shareUrl + rc_id;
		title = intent.getStringExtra("title");

		shareText = AppUserInfo.load(this).getUsername() + shareText;
		// For example, user name A and title T give A，您刚刚完成的T智能选校 followed by the rest of the
		// template.
		shareText = shareText.replaceFirst("%", title);

		noResultScroll = (ScrollView) findViewById(R.id.sv_noresult);

		qqShare = new QqShareHelper(this);
		wechatShare = new WechatShareHelper(this);

		shareGrid = (NoScrollGridView) findViewById(R.id.gv_share);
		shareGrid.setAdapter(new ShareGridAdapter(this, this));
		shareGrid.setOnItemClickListener(this);

		maskView = (ImageView) findViewById(R.id.iv_mask);
		// Drawable alpha runs from 0 to 255, so 185 leaves the mask about 73% opaque.
		maskView.getBackground().setAlpha(185);
		maskView.setOnClickListener(this);

		// Inflated without a parent because initViews adds it as the list footer; its buttons are
		// wired here before showResult may re-point the fields to the fallback layout.
		footerView = LayoutInflater.from(this).inflate(R.layout.assess_result_footer, null);
		commentEdit = (EditText) footerView.findViewById(R.id.et_comment);
		footerView.findViewById(R.id.btn_comment).setOnClickListener(this);

		assessAgainView = (TextView) footerView.findViewById(R.id.tv_assess_again);
		assessAgainView.setOnClickListener(this);
		helpView = (TextView) footerView.findViewById(R.id.tv_help);
		helpView.setOnClickListener(this);
		shareView = (TextView) footerView.findViewById(R.id.tv_share);
		shareView.setOnClickListener(this);

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_phone).setOnClickListener(this);

		// initViews must run first: showResult uses listView and adapter, and it reads the footer
		// that initViews attaches.
		initViews();
		showResult();
	}

	/**
	 * Handles the reply to submitComment. On success it fills the visible opinion block with the
	 * current user's avatar and name and the text still in commentEdit, then clears the box. On
	 * refusal it toasts the server message. The progress dialog is cancelled on every path,
	 * including a parse failure.
	 */
	protected void onCommentResponse(String responseStr) {
		try {
			JSONObject json = new JSONObject(responseStr);
			if (json.optBoolean("isValid")) {
				View lxdOpinion;
				// The fallback and the footer each hold their own opinion block; showingEmptyState
				// picks the one on screen.
				if (showingEmptyState) {
					lxdOpinion = noResultScroll.findViewById(R.id.lxd_opinion);
				} else {
					lxdOpinion = footerView.findViewById(R.id.lxd_opinion);
				}
				canComment = false;
				lxdOpinion.setVisibility(View.VISIBLE);
				String pic = AppUserInfo.load(activity).getAvatarUrl();
				ImageView ivHead = (ImageView) lxdOpinion.findViewById(R.id.iv_lxd_head);
				com.imageloader.core.ImageLoader.getInstance(activity).displayImage(pic, ivHead, DisplayOptions.headOptions(activity));

				((TextView) lxdOpinion.findViewById(R.id.tv_realName)).setText(AppUserInfo.load(activity).getUsername());
				((TextView) lxdOpinion.findViewById(R.id.tv_lxd_opinion)).setText(commentEdit.getText().toString());
				ToastUtil.showShort(activity, "评论成功");
				// Cleared only after the opinion block has copied the text.
				commentEdit.setText("");
			} else {
				ToastUtil.showShort(activity, json.optString("errorMsg"));
			}
			dialog.cancel();
		} catch (JSONException e) {
			e.printStackTrace();
			dialog.cancel();
		}
	}

	/**
	 * Chooses the screen from resultJson. A null, empty or refused result shows the fallback and
	 * allows commenting. A valid result with entries fills the list and reads the first entry's
	 * opinion. A valid result with no entries only toasts and leaves canComment false. Parse
	 * errors and other exceptions post message 4 with a text to the handler.
	 */
	private void showResult() {
		try {
			if (resultJson == null || resultJson.length() <= 0) {
				showingEmptyState = true;
				canComment = true;
				///////////////////// EMPTY RESULT STATE

				listView.setVisibility(View.GONE);
				noResultScroll.setVisibility(View.VISIBLE);
				noResultScroll.findViewById(R.id.tv_result_tips).setVisibility(View.GONE);
				noResultScroll.findViewById(R.id.lxd_opinion).setVisibility(View.GONE);
				noResultScroll.findViewById(R.id.btn_comment).setOnClickListener(this);
				commentEdit = (EditText) noResultScroll.findViewById(R.id.et_comment);
				commentEdit.clearFocus();
				inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
				assessAgainView = (TextView) noResultScroll.findViewById(R.id.tv_assess_again);
				assessAgainView.setOnClickListener(this);
				helpView = (TextView) noResultScroll.findViewById(R.id.tv_help);
				helpView.setOnClickListener(this);
				shareView = (TextView) noResultScroll.findViewById(R.id.tv_share);
				shareView.setOnClickListener(this);

				assessAgainView.setText("更新简历");
				helpView.setText("求助专家");
				shareView.setText("院校搜索");

				///////////////////// END OF EMPTY RESULT STATE
			} else {
				JSONObject json = new JSONObject(resultJson);
				if (!json.optBoolean("isValid")) {
					showingEmptyState = true;
					canComment = true;
					///////////////////// EMPTY RESULT STATE

					listView.setVisibility(View.GONE);
					noResultScroll.setVisibility(View.VISIBLE);
					noResultScroll.findViewById(R.id.tv_result_tips).setVisibility(View.GONE);
					noResultScroll.findViewById(R.id.lxd_opinion).setVisibility(View.GONE);
					noResultScroll.findViewById(R.id.btn_comment).setOnClickListener(this);
					commentEdit = (EditText) noResultScroll.findViewById(R.id.et_comment);
					commentEdit.clearFocus();
					inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
					assessAgainView = (TextView) noResultScroll.findViewById(R.id.tv_assess_again);
					assessAgainView.setOnClickListener(this);
					helpView = (TextView) noResultScroll.findViewById(R.id.tv_help);
					helpView.setOnClickListener(this);
					shareView = (TextView) noResultScroll.findViewById(R.id.tv_share);
					shareView.setOnClickListener(this);

					assessAgainView.setText("更新简历");
					helpView.setText("求助专家");
					shareView.setText("院校搜索");

					///////////////////// END OF EMPTY RESULT STATE
					handler.obtainMessage(4, json.optString("errorMsg")).sendToTarget();
				} else {
					JSONArray result = json.optJSONArray("result");

					int len = result != null ? result.length() : 0;
					if (result == null || len == 0) {
						ToastUtil.showLong(activity, "您暂未可以评估的项目");
					} else {
						// Every school from every entry goes into one list; for example, entries
						// with 3 and 2 schools give 5 rows. An entry without school_infos throws
						// and ends in the general catch.
						for (int i = 0; i < len; i++) {
							JSONArray schoolInfos = result.optJSONObject(i).optJSONArray("school_infos");
							for (int j = 0; j < schoolInfos.length(); j++) {
								items.add(schoolInfos.getJSONObject(j));
							}
						}
						adapter.notifyDataSetChanged();

						// Only the first entry's opinion, pic and username are shown. optString
						// gives an empty string for a missing key, so an absent opinion hides the
						// block and lets the user comment.
						JSONObject majorJson = result.optJSONObject(0);
						String opinionStr = majorJson.optString("opinion");
						View lxdOpinion = footerView.findViewById(R.id.lxd_opinion);
						if (opinionStr == null || opinionStr.length() <= 0) {
							canComment = true;
							lxdOpinion.setVisibility(View.GONE);
						} else {
							canComment = false;
							lxdOpinion.setVisibility(View.VISIBLE);
							String pic = majorJson.optString("pic");

							ImageView ivHead = (ImageView) lxdOpinion.findViewById(R.id.iv_lxd_head);
							com.imageloader.core.ImageLoader.getInstance(activity).displayImage(pic, ivHead, DisplayOptions.headOptions(activity));
							((TextView) lxdOpinion.findViewById(R.id.tv_realName)).setText(majorJson
									.optString("username"));
							((TextView) lxdOpinion.findViewById(R.id.tv_lxd_opinion)).setText(opinionStr);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.obtainMessage(4, "服务器返回数据格式错误！").sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			handler.obtainMessage(4, "处理服务器返回的结果出错！").sendToTarget();
		}
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.list_assess_result);
		// addFooterView comes before setAdapter, which older Android releases require.
		listView.addFooterView(footerView);
		adapter = new SchoolAdapter(activity, items);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new MajorItemClickListener(this));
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
		// Tapping the mask closes the share grid without sharing.
		case R.id.iv_mask:
			maskView.setVisibility(View.GONE);
			shareGrid.setVisibility(View.GONE);
			break;
		case R.id.btn_comment:
			// After a successful comment, further taps only toast.
			if (canComment) {
				submitComment(commentEdit.getText().toString());
			} else {
				ToastUtil.showShort(activity, "已经评论过一次了");
			}
			break;
		case R.id.tv_assess_again:
			if (showingEmptyState) {
				startActivity(new Intent(this, MyselfActivity.class));
			} else {
				startActivity(new Intent(this, AssessHallActivity2.class));
			}
			break;
		case R.id.tv_help:
			startActivity(MasterActivity.createIntent(this, 0));
			break;
		case R.id.tv_share:
			if (showingEmptyState) {
				startActivity(new Intent(this, SearchUniversityActivity.class));
			} else {
				maskView.setVisibility(View.VISIBLE);
				shareGrid.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * Rejects empty and short text locally: 9 characters are refused and 10 are sent. It then
	 * shows a spinner and sends a record_insert request for this rc_id, and a CommentCallback
	 * built on this activity receives the reply.
	 */
	protected void submitComment(String content) {
		if (content.length() == 0) {
			ToastUtil.showShort(activity, "评论内容不能空");
		} else if (content.length() > 0 && content.length() < 10) {
			ToastUtil.showShort(activity, "评论内容不能少于10个字");
		} else {
			dialog.show();
			// Called after show, because show installs the dialog's own content and would
			// overwrite a view set earlier.
			dialog.getWindow().setContentView(R.layout.spinner_progress_bar_dialog);
			List<RequestParameter> parameters = new ArrayList<RequestParameter>();
			parameters.add(new RequestParameter("action", "record_insert"));
			parameters.add(new RequestParameter("rc_id", rc_id));
			parameters.add(new RequestParameter("opinion", content));

			AsyncHttpGet request = new AsyncHttpGet("/app2/index.php", "assessment", parameters, new CommentCallback(
					this));
			request.setUrl(NetworkConfig.baseUrl + "/app2/index.php?module=assessment");
			RequestManager.getInstance().execute(request);
			BaseRequest.getRequests().add(request);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			startActivity(WeiboShareActivity.createIntent(this, shareUrl, shareTitle, shareText, null));
			break;
		case 1:
			wechatShare.share(shareUrl, shareTitle, shareText, null, 0);
			break;
		case 2:
			qqShare.share(shareUrl, shareTitle, shareText, null);
			break;
		case 3:
			wechatShare.share(shareUrl, shareTitle, shareText, null, 1);
			break;
		default:
			break;
		}
		maskView.setVisibility(View.GONE);
		shareGrid.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (shareGrid.getVisibility() == View.VISIBLE) {
				maskView.setVisibility(View.GONE);
				shareGrid.setVisibility(View.GONE);
			} else {
				finish();
			}
		} else if (keyCode == KeyEvent.KEYCODE_ENTER) {
			// hide the keyboard
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			}
			if (canComment) {
				submitComment(commentEdit.getText().toString());
			} else {
				ToastUtil.showShort(activity, "已经评论过一次了");
			}
		}
		return false;
	}
}
