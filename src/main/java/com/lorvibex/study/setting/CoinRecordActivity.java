/*
 * Screen for the user's study coins: a balance, a recharge button, a rules dialog behind the
 * action-bar help icon, and a list whose contents follow a two-tab RadioGroup. Each onStart
 * launches LoadCoinsTask and LoadRechargeRecordsTask for the logged-in user id, passing this
 * activity in. Records sit in the package-visible allRecords and rechargeRecords fields.
 * refreshList rebuilds the list from whichever of them tabIndex selects, so it shows data only
 * once those fields hold it.
 */
package com.lorvibex.study.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 留学币
 */
@ContentView(R.layout.activity_coin_record)
public class CoinRecordActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	@Inject
	private StudyApplication application;

	@InjectView(R.id.coin_ammount)
	TextView coinAmount;

	@InjectView(R.id.btn_recharge)
	private Button rechargeButton;

	@InjectView(R.id.tabContainer)
	private RadioGroup tabGroup;

	@InjectView(R.id.record_listview)
	private ListView recordList;

	@InjectView(R.id.emptyView)
	private TextView emptyView;

	List<CoinRecord> allRecords;
	List<CoinRecord> rechargeRecords;

	/**
	 * Package-visible and not assigned in this class; openRecharge passes whatever value it holds
	 * at tap time.
	 */
	String accountId;

	@Inject
	ServerModule mStub;

	/**
	 * 当前选中的标签：0 左侧，1 右侧
	 */
	int tabIndex = 0;

	public static Intent createIntent(Context context) {
		return new Intent(context, CoinRecordActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initActionBar();
		bindListeners();
	}

	private void initActionBar() {
		ActionBarHelper.setup(this, getSupportActionBar(),
				getResources().getDrawable(R.drawable.back), "我的留学币",
				getResources().getDrawable(R.drawable.icon_coin_help));
	}

	private void bindListeners() {
		tabGroup.setOnCheckedChangeListener(this);
		// The activity itself is the click listener, and its onClick also handles the action-bar
		// home and help ids.
		rechargeButton.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to the screen, for example after RechargeActivity closes,
		// so the balance and records are requested again; getUserInfo must return non-null here.
		String userId = application.getUserInfo(this).getUserId();
		new LoadCoinsTask(this, this, userId).execute();
		new LoadRechargeRecordsTask(this, this, userId).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.actionbar_next_step:
			showRules();
			break;
		case R.id.btn_recharge:
			openRecharge();
			break;
		default:
			break;
		}
	}

	private void showRules() {
		// The dialog only informs; its single negative button has no listener and just closes it.
		new AlertDialog.Builder(this)
				.setTitle("留学币介绍")
				.setMessage(
						"留学币是我公司推出的虚拟货币，兑价为1留学币=1人民币，用户可以在留学掌中宝APP、北辰学堂、studyportal.example等公司旗下网站和互联网产品中购买服务和产品，如智能选校、留学服务等；")
				.setNegativeButton("我懂啦！", null).create().show();
	}

	private void openRecharge() {
		startActivity(RechargeActivity.createIntent(this, accountId));
	}

	final void refreshList() {
		// Tab 1 (right) shows recharge records; any other index shows allRecords.
		List<CoinRecord> datas = tabIndex == 1 ? rechargeRecords : allRecords;
		// Null counts as empty, covering a list that has not been set yet, and the empty text
		// names which kind of record is missing.
		if (datas == null || datas.size() == 0) {
			recordList.setVisibility(View.GONE);
			String emptyText = tabIndex == 1 ? "您还没有充值记录" : "您还没有消费记录";
			emptyView.setText(emptyText);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			// A new adapter is built on every refresh rather than the old one being updated.
			CoinRecordAdapter adapter = new CoinRecordAdapter(this, this, datas);
			recordList.setAdapter(adapter);
			emptyView.setVisibility(View.GONE);
			recordList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_left:
			tabIndex = 0;
			break;
		case R.id.tab_right:
			tabIndex = 1;
			break;
		default:
			break;
		}
		// Every tab change rebuilds at once; an unknown checked id keeps the previous tabIndex but
		// still refreshes.
		refreshList();
	}
}
