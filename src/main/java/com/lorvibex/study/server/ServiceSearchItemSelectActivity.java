/*
 * Picker list that loads the entries for one select type (11 country, 12 degree, 13 project type)
 * through LoadServiceItemsTask. It returns the tapped entry's id and title to the caller via
 * setResult and then finishes. The adapter is built over the same items list that onItemClick
 * reads, so row positions map straight to list indexes.
 */
package com.lorvibex.study.server;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 服务搜索中选择国家、留学项目类型、留学程度的界面
 */
@ContentView(R.layout.service_search_item_select_activity)
public class ServiceSearchItemSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	@InjectView(R.id.listview)
	private ListView listView;
	
	ServiceSearchItemAdapter adapter;
	/**
	 * Starts empty; taps are resolved against it, so a position resolves only once it holds the
	 * entries the adapter shows.
	 */
	ArrayList<ServiceSearchItem> items = new ArrayList<ServiceSearchItem>();
	
	// 11 国家，12 学历，13 项目类型
	@InjectExtra("ServiceSearchItemSelectActivity.selectType")
	private int selectType = 11;
	
	/**
	 * The select type titles the action bar and is passed to LoadServiceItemsTask.
	 */
	public static Intent createIntent(Context context, int selectType){
		Intent intent = new Intent(context, ServiceSearchItemSelectActivity.class);
		intent.putExtra("ServiceSearchItemSelectActivity.selectType", selectType);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// initList runs before loadItems, so the adapter and click listener already exist when the
		// task starts.
		initActionBar();
		initList();
		loadItems();
	}
	
	private void initActionBar() {
		com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
		Drawable iconLeft = getResources().getDrawable(R.drawable.back);
		Drawable iconRight = getResources().getDrawable(R.drawable.phone);
		// The default title also covers an unknown select type, the same as case 11.
		String title = "选择国家";
		switch (selectType) {
		case 11:
			title = "选择国家";
			break;
		case 12:
			title = "选择学历";
			break;
		case 13:
			title = "选择项目类型";
			break;
		default:
			break;
		}
		ActionBarHelper.setup(this, actionBar, iconLeft, title, iconRight);
	}
	
	private void initList(){
		adapter = new ServiceSearchItemAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions outside the items list are ignored, leaving the picker open.
		if( position >= 0 && position < items.size() ){
			ServiceSearchItem item = items.get(position);
			Intent data = new Intent();
			// These extra keys must match the ones read in ServiceSearchActivity.onActivityResult.
			data.putExtra("ServiceSearchItemSelectActivity.data.id", item.getId());
			data.putExtra("ServiceSearchItemSelectActivity.data.title", item.getTitle());
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	
	private void loadItems(){
		LoadServiceItemsTask task = new LoadServiceItemsTask(this, 
				selectType,
				new ItemSelectCallback(this));
		task.execute();
	}
}
