/*
 * Hosts the assessment hall: a slide menu of icons over one fragment container that shows either
 * the hall home or the assessment record fragment, plus links to web pages and other screens.
 * currentTab tracks which fragment was last requested, so the record fragment is not replaced by
 * itself, and it is saved and restored across recreation. The back key closes the menu first and
 * finishes the activity only when the menu is already closed.
 */
package com.lorvibex.study.assessment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.home.HomeActivity;
import com.lorvibex.study.html5.WebActivity;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.login.LoginActivity;
import com.lorvibex.study.view.SlideMenu;

/**
 * @ClassName AssessHallActivity
 * @Description 评估大厅
 *
 */
public class AssessHallActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Must be non-null before any click, since onClick calls equals on it; onCreate sets it on
	 * both paths.
	 */
	private String currentTab;          //当前选项卡（"hall"默认主界面, "assess_record"评估记录, "file", "task", "help"帮助中心）
	private ImageView myInfoIcon;		//“我的信息”图标
	private ImageView assessScopeIcon;	//“评估专业”图标
	private ImageView schoolIcon;   	//“评估记录”图标
	private ImageView helpIcon; 		//“帮助中心”图标
	
	private ImageView backIcon;			//“返回主界面”图标
	private SlideMenu slideMenu;		//侧滑菜单
	private StudyApplication app; 		//全局变量
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assess_hall);
		app = ((StudyApplication) getApplication());
		
		initViews();
		// On recreation the fragment manager restores the shown fragment, so none is added here,
		// and currentTab comes back from the state.
		if(savedInstanceState == null){
			currentTab = "hall";
			showFragment(new HallHomeFragment());//显示fragment(currentTab)
		} else {
			currentTab = savedInstanceState.getString("currentTab");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Without this line, getString would return null on recreation and the equals call in
		// onClick would throw.
		outState.putString("currentTab", currentTab);
	}
	
	/** 
	 * @Title initViews 
	 * @Description 初始化view
	 */
	private void initViews() {
		findViewById(R.id.btn_open_menu).setOnClickListener(this);
		
		slideMenu = (SlideMenu) findViewById(R.id.slide_menu);
		slideMenu.attach(this);
		
		myInfoIcon = (ImageView) findViewById(R.id.iv_myinfo);
		myInfoIcon.setOnClickListener(this);
		assessScopeIcon = (ImageView) findViewById(R.id.iv_assess_scope);
		assessScopeIcon.setOnClickListener(this);
		
		schoolIcon = (ImageView) findViewById(R.id.iv_school);
		schoolIcon.setOnClickListener(this);
		helpIcon = (ImageView) findViewById(R.id.iv_help_center);
		helpIcon.setOnClickListener(this);
		
		backIcon = (ImageView) findViewById(R.id.iv_back_first);
		backIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_open_menu:	//控制侧滑菜单的打开、关闭
				if (slideMenu.isMenuClosed()){
					slideMenu.openMenu();
				}else {
					slideMenu.closeMenu();
				}
				break;
			case R.id.iv_school:	//评估记录
				// On "hall", tapping records while logged in replaces the fragment and sets
				// "assess_record", and a second tap only closes the menu. After the help link sets
				// "help", another tap replaces the fragment again. When not logged in, the login
				// screen opens and this activity finishes.
				if (app.isLoggedIn(this)) {
					if (!currentTab.equals("assess_record")) {
						showFragment(new AssessRecordFragment());
						currentTab = "assess_record";
					}
				}else {
					startActivity(new Intent(this, LoginActivity.class));
					finish();
				}
				slideMenu.closeMenu();
				break;
			case R.id.iv_myinfo:	//我的信息（简历）
				// The user id goes into the page query, and the extra 1 is passed on to
				// WebActivity.newIntent.
				startActivity(WebActivity.newIntent(this, "http://www.assess-portal.example/app2/index.php?module=assessment&action=my_cv&user_id=" + AppUserInfo.load(this).getUserId(), 1));
				slideMenu.closeMenu();
				break;
			case R.id.iv_assess_scope:	//评估专业（评估菜单）
				startActivity(new Intent(this, AssessMainActivity.class));
				slideMenu.closeMenu();
				break;
			case R.id.iv_back_first:	//返回主界面
				// Opens the home screen and finishes this one, so going back from home does not
				// return here.
				startActivity(new Intent(this, HomeActivity.class));
				finish();
				break;
			case R.id.iv_help_center:		//帮助中心
				slideMenu.closeMenu();
				// currentTab becomes "help" even though the fragment stays, because help opens as
				// a separate web page.
				currentTab = "help";
				startActivity(WebActivity.newIntent(this,"http://www.assess-portal.example/app2/index.php?module=help&action=index&user_id=" +
							AppUserInfo.load(this).getUserId()));
				break;
			default:
				break;
		}
	}

	/**
	 * @Title showFragment
	 * @Description 切换Fragment界面
	 * @param fragment 用于切换的界面
	 */
	public void showFragment(Fragment fragment) {
		// replace swaps the container's fragment under the tag "fragment", and no back-stack entry
		// is added, so the back key never returns to the previous fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment, "fragment")
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {//物理返回键点击事件
			if (slideMenu.isMenuClosed()){
				finish();
			}else {
				slideMenu.closeMenu();
			}
		}
		// false is returned for every key, including back after this method has handled it.
		return false;
	}
}
