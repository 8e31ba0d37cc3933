/*
 * Main tabbed screen. The four tab layouts and the message and phone buttons all feed onClick,
 * which sets the title, recolours the tab bar through switchTab and swaps the fragment in
 * home_fragment through showFragment. Fragments are cached in a map keyed by tab view id and made
 * on first use. The wo tab is the exception: its entry is dropped before each show, so its
 * fragment is rebuilt for the current user's group. currentTab and currentTabId remember the
 * highlighted tab so switchTab can reset it. onCreate also reacts to launch extras, and onStart
 * refreshes user info for a logged-in user.
 */
package com.lorvibex.study.home;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.igexin.sdk.PushManager;
import com.lorvibex.study.R;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.consult.ConsultFragment;
import com.lorvibex.study.login.LoginActivity;
import com.lorvibex.study.mine.MineOrdersFragment;
import com.lorvibex.study.mine.MineFragment;
import com.lorvibex.study.mine.MineProfileFragment;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.setting.MessageCenterActivity;
import com.lorvibex.study.setting.SettingFragment;

import java.util.HashMap;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 主页
 */
@ContentView(R.layout.home_activity)
public class HomeActivity extends BaseActivity2 {

	@Inject
	StudyApplication application;

	/** 布局tab：主页 */
	@InjectView(R.id.home_btn)
	private LinearLayout homeTab;

	/** 布局tab：问答 */
	@InjectView(R.id.vip_btn)
	private LinearLayout vipTab;

	/** 布局tab：我 */
	@InjectView(R.id.wo_btn)
	private LinearLayout woTab;

	/** 布局tab：设置 */
	@InjectView(R.id.shezhi_btn)
	private LinearLayout settingTab;

	/** 按钮：消息 */
	@InjectView(R.id.message)
	private View messageButton;
	/** 按钮：电话 */
	@InjectView(R.id.phone)
	private View phoneButton;

	/** 文本：标题 */
	@InjectView(R.id.title)
	private TextView titleView;

	/** 视图：消息数量提醒 */
	@InjectView(R.id.message_num)
	View messageBadge;

	/** 当前的tab的布局 */
	private LinearLayout currentTab;
	/** 当前的tab的id */
	private int currentTabId;
	/** 页面的map，以tab的id作为key */
	private HashMap<Integer, Fragment> fragments;
	@Inject
	ServerModule mStub;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		initClickListeners();
		// This must run before the intent handling below, because switchTab dereferences
		// currentTab and showFragment reads the fragments map, and both are set here.
		initFragments();
		Intent intent = getIntent();
		if (intent != null) {
			// activity 为 1 时进入消息中心
			if (intent.getIntExtra("activity", -1) == 1) {
				startActivity(new Intent(this, MessageCenterActivity.class));
			} else if (!this.application.isLoggedIn(this)) {
				startActivity(new Intent(this, LoginActivity.class));
			} else if (intent.getIntExtra("tabId", 0) != 0) {
				// Dropping the cached wo fragment makes showFragment build a new one that matches
				// the current user's group.
				if (fragments != null && fragments.containsKey(R.id.wo_btn)) {
					fragments.remove(R.id.wo_btn);
				}
				if (!this.application.isLoggedIn(this)) {
					startActivity(new Intent(this, LoginActivity.class));
					return;
				}
				setTitleText("我");
				// The woTab layout is highlighted whatever tabId holds, while the icon and the
				// fragment follow tabId itself. The two only agree when tabId is R.id.wo_btn.
				switchTab(woTab, intent.getIntExtra("tabId", 0));
				showFragment(intent.getIntExtra("tabId", 0));
			}
			// Push setup runs whenever the launch intent is non-null, including after the login or
			// message center screen has been started above.
			initPush();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only the message center extra is handled here. A tabId in the new intent is ignored, and
		// getIntent() still returns the first intent because setIntent is never called.
		super.onNewIntent(intent);
		if (intent != null) {
			if (intent.getIntExtra("activity", -1) == 1) {
				startActivity(new Intent(this, MessageCenterActivity.class));
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 刷新用户信息
		if (this.application.isLoggedIn(this)) {
			// Because this sits in onStart, it also runs when the user returns from login or from
			// another screen. The activity is passed in both arguments.
			new UserInfoTask(this, this).execute();
		}
	}

	private void initPush() {
		// The push client is initialized with the application context rather than the activity.
		PushManager.getInstance().initialize(getApplicationContext());
	}

	/** 为tab按钮设置点击事件 */
	private void initClickListeners() {
		this.homeTab.setOnClickListener(this);
		this.vipTab.setOnClickListener(this);
		this.woTab.setOnClickListener(this);
		this.settingTab.setOnClickListener(this);
		this.messageButton.setOnClickListener(this);
		this.phoneButton.setOnClickListener(this);
	}

	/** 新建主页的fragment */
	private void initFragments() {
		// Home is the starting tab. currentTab and currentTabId have to match it so that the first
		// switchTab resets the home icon and colour.
		this.currentTab = this.homeTab;
		this.currentTabId = R.id.home_btn;
		HomeTabFragment homeTabFragment = new HomeTabFragment();
		this.fragments = new HashMap();
		this.fragments.put(R.id.home_btn, homeTabFragment);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.home_fragment,
				homeTabFragment, "2131231225");
		transaction.commit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Any other view id returns early, with no title or tab change.
		default:
			return;
		case R.id.message: {
			// The message center needs a login; without one the user goes to LoginActivity
			// instead.
			if (this.application.isLoggedIn(this)) {
				startActivity(new Intent(this, MessageCenterActivity.class));
				break;
			}
			startActivity(new Intent(this, LoginActivity.class));
			break;
		}
		case R.id.phone: {
			// ACTION_CALL places the call directly instead of opening the dialer, which needs the
			// CALL_PHONE permission.
			startActivity(new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:4000000000")));
			break;
		}
		case R.id.home_btn: {
			// 主页
			setTitleText("留学掌中宝");
			switchTab(this.homeTab, view.getId());
			showFragment(view.getId());
			break;
		}
		case R.id.vip_btn: {
			// 留学问答：第二个tab的内容
			setTitleText("留学问答");
			switchTab(this.vipTab, view.getId());
			showFragment(view.getId());
			break;
		}
		case R.id.wo_btn: {
			// 自己的页面：要区分登录用户
			if (fragments != null && fragments.containsKey(R.id.wo_btn)) {
				fragments.remove(R.id.wo_btn);
			}
			// A logged-out tap opens login and leaves the title and the highlighted tab as they
			// were.
			if (!this.application.isLoggedIn(this)) {
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			setTitleText("我");
			switchTab(this.woTab, view.getId());
			showFragment(view.getId());
			break;
		}
		case R.id.shezhi_btn: {
			// 设置
			setTitleText("设置");
			switchTab(this.settingTab, view.getId());
			showFragment(view.getId());
			break;
		}
		}
	}

	/**
	 * 设置标题文本
	 * 
	 * @param title
	 */
	public void setTitleText(String title) {
		// Button visibility depends on the exact title text, so the wo tab title must stay "我" for
		// the message and phone buttons to hide.
		titleView.setText(title);
		// 标题：我
		if ("我".equals(title)) {
			// The buttons keep their space, so the title does not move.
			messageButton.setVisibility(View.INVISIBLE);
			phoneButton.setVisibility(View.INVISIBLE);
		} else {
			// Any other title brings both buttons back.
			messageButton.setVisibility(View.VISIBLE);
			phoneButton.setVisibility(View.VISIBLE);
		}
	}

	/** 切换tab之间的效果 */
	private void switchTab(LinearLayout currentTab, int currentTabId) {
		// The old tab is reset to grey with its plain icon before the new tab gets orange and its
		// active icon. If the same tab is tapped again, it is reset and then highlighted, so it
		// ends up highlighted.
		Resources resources = getResources();
		((TextView) this.currentTab.findViewById(R.id.text)).setTextColor(resources.getColor(R.color.gray_tip));
		setTabIcon(this.currentTab.findViewById(R.id.img), this.currentTabId);
		TextView title = (TextView) currentTab.findViewById(R.id.text);
		title.setTextColor(resources.getColor(R.color.orange_normal));
		setTabIconActive(currentTab.findViewById(R.id.img), currentTabId);
		// The fields are updated last so that the next call resets this tab. Updating them first
		// would make the reset above hit the new tab.
		this.currentTab = currentTab;
		this.currentTabId = currentTabId;
	}

	/** 点击tabbar按钮时切换图标 */
	private void setTabIcon(View view, int tabId) {
		Resources resources = getResources();
		// An id other than the four tabs leaves the icon unchanged; setTabIconActive below follows
		// the same rule.
		switch (tabId) {
		case R.id.home_btn:
			view.setBackgroundDrawable(resources.getDrawable(R.drawable.home));
			break;
		case R.id.vip_btn:
			view.setBackgroundDrawable(resources.getDrawable(R.drawable.vip));
			break;
		case R.id.wo_btn:
			view.setBackgroundDrawable(resources.getDrawable(R.drawable.wo));
			break;
		case R.id.shezhi_btn:
			view.setBackgroundDrawable(resources.getDrawable(R.drawable.shezhi));
			break;
		}
	}

	/** 点击tabbar按钮时切换高亮图标 */
	private void setTabIconActive(View view, int tabId) {
		Resources resources = getResources();
		switch (tabId) {
		case R.id.home_btn:
			view.setBackgroundDrawable(resources.getDrawable(R.drawable.home2));
			break;
		case R.id.vip_btn:
			view.setBackgroundDrawable(resources.getDrawable(R.drawable.vip2));
			break;
		case R.id.wo_btn:
			view.setBackgroundDrawable(resources.getDrawable(R.drawable.wo2));
			break;
		case R.id.shezhi_btn:
			view.setBackgroundDrawable(resources.getDrawable(R.drawable.shezhi2));
			break;
		}
	}

	/** 点击tabbar切换fragment */
	private void showFragment(int tabId) {
		// The home fragment from initFragments is found here and reused. A wo entry is missing
		// after onClick or onCreate has removed it.
		Fragment fragment = fragments.get(tabId);
		if (null == fragment) {
			switch (tabId) {
			case R.id.home_btn:
				fragment = new HomeTabFragment();
				fragments.put(R.id.home_btn, fragment);
				break;
			case R.id.vip_btn:
				fragment = new ConsultFragment();
				fragments.put(R.id.vip_btn, fragment);
				break;
			case R.id.wo_btn:
				// A groupId of 1, or any value other than 3, gives MineFragment. Group 3 chooses
				// by isOfficer: 0 gives MineProfileFragment and any other value gives
				// MineOrdersFragment. For example, groupId 3 with isOfficer 2 gives
				// MineOrdersFragment.
				int loginType = application.getUserInfo(this).getGroupId();
				if (loginType == 1) {
					fragment = new MineFragment();
				} else if (loginType == 3) {
					int pos = application.getUserInfo(this).getIsOfficer();
					if (pos == 0) {
						fragment = new MineProfileFragment();
					} else if (pos == 1) {
						fragment = new MineOrdersFragment();
					} else {
						fragment = new MineOrdersFragment();
					}
				} else {
					fragment = new MineFragment();
				}
				fragments.put(R.id.wo_btn, fragment);
				break;
			case R.id.shezhi_btn:
				fragment = new SettingFragment();
				fragments.put(R.id.shezhi_btn, fragment);
				break;
			}
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The tag is the tab id as a decimal string. replace detaches the previous tab's fragment,
		// while the map keeps every fragment built so far.
		ft.replace(R.id.home_fragment, fragment, tabId + "");
		ft.commit();
	}
}
