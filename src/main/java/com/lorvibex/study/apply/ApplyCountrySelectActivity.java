/*
 * Lets the user pick one of four countries for an application. Each choice opens
 * SchoolSearchActivity for that country code with request code 11. A result code 17 coming back is
 * passed unchanged to this activity's caller, and then this screen closes.
 */
package com.lorvibex.study.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 选择地区
 */
@ContentView(R.layout.apply_country_select_activity)
public class ApplyCountrySelectActivity extends BaseActivity {
	public static Intent createIntent(Context context) {
		return new Intent(context, ApplyCountrySelectActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTitleBar();
		setupListeners();
	}

	/**
	 * 初始化标题栏
	 */
	private void setupTitleBar() {
		// Setup title bar
		ActionBarHelper.setup(this,
				getSupportActionBar(),
				getResources().getDrawable(R.drawable.back),
				"添加申请院校",
				getResources().getDrawable(R.drawable.phone));
	}

	@InjectView(R.id.country_item_uk)
	private View ukItem;

	@InjectView(R.id.country_item_aus)
	private View ausItem;

	@InjectView(R.id.country_item_usa)
	private View usaItem;

	@InjectView(R.id.country_item_can)
	private View canItem;

	private void setupListeners() {
		ukItem.setOnClickListener(this);
		ausItem.setOnClickListener(this);
		usaItem.setOnClickListener(this);
		canItem.setOnClickListener(this); //申请加拿大
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Country codes sent to the search are USA 1, UK 2, Australia 3 and Canada 4, the same
		// mapping SchoolSearchActivity.selectCnt uses.
		case R.id.country_item_uk:
			gotoSearchList("2");
			break;

		case R.id.country_item_aus:
			gotoSearchList("3");
			break;
			
		case R.id.country_item_usa:
			gotoSearchList("1");
			break;
			
		case R.id.country_item_can:
			gotoSearchList("4");
			break;
		default:
			// Other ids, such as the title bar buttons, go to BaseActivity's onClick.
			super.onClick(view);
			break;
		}
	}

	private void gotoSearchList(String ctid){
		Log.d("ApplyCountrySelect", "gotoSearchList:" +ctid);
		startActivityForResult(SchoolSearchActivity.createIntent(this, ctid), 11);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a 17 from request 11 is forwarded; a cancelled or other result leaves this screen
		// open so another country can be picked.
		if(requestCode == 11 && resultCode == 17) {
			setResult(resultCode, data);
			finish();
		}
	}
}
