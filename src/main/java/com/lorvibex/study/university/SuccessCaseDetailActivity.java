/*
 * Shows one success case and lets the user ask the case's adviser for a consultation. createIntent
 * places the case entity under the extra key "SuccessCaseDetailActivity", and onCreate sets up the
 * action bar, wires the consult button and starts LoadCaseDetailTask. When a CaseDetail is passed
 * to bindCase, it fills the views and records the consult id, adviser name and photo URL. onClick
 * later forwards those three values, so clicks before bindCase see only the initial empty id.
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.image.loader.ImageLoader;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.consult.ConsultingListActivity;
import com.lorvibex.study.login.LoginActivity;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ToastUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.success_case_detail_activity)
public class SuccessCaseDetailActivity extends BaseActivity {

	@InjectView(R.id.case_title)
	private TextView caseTitle;

	@InjectView(R.id.guwen_name)
	private TextView guwenName;

	@InjectView(R.id.base_info)
	private TextView baseInfo;

	@InjectView(R.id.apply_raider)
	private TextView applyRaider;

	@InjectView(R.id.case_dept_list)
	private ListView deptList;

	@InjectView(R.id.guwen_photo)
	private ImageView guwenPhoto;

	@InjectView(R.id.consult_btn)
	private View consultBtn;

	/**
	 * The key must match the one createIntent writes, the class's simple name.
	 */
	@InjectExtra("SuccessCaseDetailActivity")
	SuccessCaseEntity caseEntity;

	private String guwenNameText;

	private String guwenPhotoUrl;

	@Inject
	ServerModule mStub;

	/**
	 * Starts empty, so a click on the consult button before bindCase runs shows the not-supported
	 * toast instead of opening a consultation without an id.
	 */
	private String consultId = "";

	public static Intent createIntent(Context context,
			SuccessCaseEntity caseEntity) {
		Intent intent = new Intent(context, SuccessCaseDetailActivity.class);
		intent.putExtra("SuccessCaseDetailActivity", caseEntity);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		consultBtn.setOnClickListener(this);
		new LoadCaseDetailTask(this, this).execute();
	}

	protected void setupActionBar() {
		ActionBarHelper
				.setup(this, getSupportActionBar(), getResources()
						.getDrawable(R.drawable.back), "成功案例",
						getResources().getDrawable(R.drawable.phone));
	}

	void bindCase(CaseDetail detail) {
		caseTitle.setText(detail.getTitle());
		guwenName.setText(detail.getGuwenName());
		ImageLoader.with(this).display(detail.getGuwenPhotoUrl(), guwenPhoto);
		baseInfo.setText(detail.getBaseInfo());
		applyRaider.setText(detail.getApplyRaider());
		deptList.setAdapter(new DeptListAdapter(this, detail.getDeptList()));
		// These three values are kept in fields because onClick needs them after the detail object
		// is gone.
		consultId = detail.getConsultId();
		guwenNameText = detail.getGuwenName();
		guwenPhotoUrl = detail.getGuwenPhotoUrl();
		// Only the exact string "1" shows the button; any other value, including null, hides it.
		if ("1".equals(detail.getConsultEnabled())) {
			consultBtn.setVisibility(View.VISIBLE);
		} else {
			consultBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.consult_btn:
			// An empty id stops here with a toast, before any login check.
			if ("".equals(consultId)) {
				ToastUtil.show(this, "该顾问暂不支持咨询功能");
				return;
			}
			// A user who is not logged in is sent to the login screen only; nothing here reopens
			// the consult screen after login.
			if (((StudyApplication) getApplication()).isLoggedIn(SuccessCaseDetailActivity.this)) {
				// Passes null first, then the recorded id, photo URL, adviser name and the literal
				// 2, in the order ConsultingListActivity.createIntent expects.
				startActivity(ConsultingListActivity.createIntent(this,
						null, consultId, guwenPhotoUrl, guwenNameText, 2));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}

}
