/*
 * Hosts the application section: a slide menu whose icons either swap the fragment in the main
 * container or start other screens, plus a phone shortcut. The currentTab string records which
 * fragment is shown, so a click on the active icon does not rebuild it. It is saved and restored
 * across recreation, while the fragment manager restores the fragment itself. Back closes an open
 * menu before it finishes the activity.
 */
package com.lorvibex.study.apply;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvibex.study.R;
import com.lorvibex.study.home.HomeActivity;
import com.lorvibex.study.html5.WebActivity;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.view.SlideMenu;

/*
 * 申请页面主页
 * 
 */
public class ApplyActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener {

	private SlideMenu slideMenu;
	private ApplyActivity activity;
	private TextView titleView;
	private ImageView myInfoIcon,fileManageIcon,helpIcon,schoolIcon,taskIcon;
	
	/**
	 * Holds one of "school", "file", "task" or "help" and is compared with equals, so onCreate
	 * sets it on both of its branches before any icon can be clicked.
	 */
	private String currentTab;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_apply_main);
		
		activity = this;
		
		initViews();
		
		Fragment fragment;

		// Only a fresh start adds the school fragment. After recreation, the fragment manager
		// restores the fragment that was shown before, and currentTab comes back from the state.
		if (savedInstanceState == null) {
			
			currentTab = "school";
			fragment = new SchoolFragment();
			
			switchFragment(fragment);
		} else {
			currentTab = savedInstanceState.getString("currentTab");
		}
		titleView = (TextView) findViewById(R.id.tv_title);

	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("currentTab", currentTab);
	}

	/**
	 * Lets hosted fragments change the title, and works only once onCreate has looked up
	 * titleView.
	 */
	public void setTitleText(String text) {
		titleView.setText(text);
	}

	

	private void initViews() {
		findViewById(R.id.btn_open_menu).setOnClickListener(this);
		findViewById(R.id.iv_phone).setOnClickListener(this);
		this.slideMenu = (SlideMenu) findViewById(R.id.slide_menu);
		this.slideMenu.bindActivity(this);
		
		
		myInfoIcon = (ImageView) findViewById(R.id.iv_myinfo);
		myInfoIcon.setOnClickListener(this);
		
		fileManageIcon = (ImageView) findViewById(R.id.iv_file_manage);
		fileManageIcon.setOnClickListener(this);
		
		schoolIcon = (ImageView) findViewById(R.id.iv_school);
		schoolIcon.setOnClickListener(this);
		
		helpIcon = (ImageView) findViewById(R.id.iv_help);
		helpIcon.setOnClickListener(this);
		
		taskIcon = (ImageView) findViewById(R.id.iv_task);
		taskIcon.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_open_menu:
			// One button both opens and closes the menu, depending on its current state.
			if (slideMenu.isClosed())
			{
				slideMenu.openMenu();
			} else
			{
				slideMenu.closeMenu();
			}
			break;
		case R.id.iv_phone:
			startActivity(new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:"+ "4000000000")));
			break;
		case R.id.iv_myinfo:
			Intent newIntent = new Intent(activity,
					HomeActivity.class);
			newIntent.putExtra("tabId", R.id.wo_btn);
			startActivity(newIntent);
			break;
		case R.id.iv_school:
			// Each tab icon replaces the fragment only when its tab is not current, and closes the
			// menu either way; a second tap on school while currentTab is "school" only closes the
			// menu.
			if(!currentTab.equals("school")){
				switchFragment(new SchoolFragment());
				currentTab = "school";
			}
			slideMenu.closeMenu();
			break;
		case R.id.iv_file_manage:
			if(!currentTab.equals("file")){
				switchFragment(new FileManageFragment());
				currentTab = "file";
			}
			slideMenu.closeMenu();
			break;
		case R.id.iv_task:
			if(!currentTab.equals("task")){
				switchFragment(new TaskFragment());
				currentTab = "task";
			}
			slideMenu.closeMenu();
			break;
		case R.id.iv_help:
			slideMenu.closeMenu();
			// Help opens a web page instead of a fragment but still sets currentTab to "help", so
			// a later tap on the tab still on screen builds it afresh.
			currentTab = "help";
			startActivity(WebActivity.newIntent(this, "http://www.apply.example/app2/index.php?module=help"
					+ "&action=index&user_id=" + AppUserInfo.load(this).getUserId()));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 将布局fragment选中替换为fragment
	 * */
	private void switchFragment(Fragment fragment) {
		// replace removes whatever fragment sits in main_fragment and adds the new one under the
		// tag "fragment" with a fade; commit is queued and runs later on the main thread.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_fragment, fragment, "fragment")
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
				.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with the menu open only closes it, and a second Back then finishes; other keys are
		// not consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(this.slideMenu.isClosed()){
				finish();
			}else{
				slideMenu.closeMenu();
			}
		}
		return false;
	}
	
	public SlideMenu getSlideMenu() {
		return slideMenu;
	}

	
}
