/*
 * Shows a list for one selection slot, chosen by the required "select" extra, and returns the
 * chosen entry to the caller. onCreate starts LoadListTask with the slot index; setupList then
 * binds the entities list to the ListView. Leaving by the home button or the back key both finish
 * with the slot index as result code and the selected entity under that index as the extra key.
 */
package com.lorvibex.study.master;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.master_list_activity)
public class MasterCommonListActivity extends BaseActivity2 {

	/**
	 * Required extra; it picks which list is loaded and also keys the returned result.
	 */
	@InjectExtra("select")
	private int selectIndex=0;
	
	@Inject
	ServerModule mStub;

	//UI
	@InjectView(R.id.master_common_list)
	private ListView listView;
	
	//data
	CommonListAdapter adapter;
	/**
	 * Filled before setupList runs, since the adapter is built from it.
	 */
	List<MasterCommonListEntity> entities=null;
	/**
	 * Stays null if the user leaves without choosing, and is then returned as a null extra.
	 */
	MasterCommonListEntity selectedEntity=null;
	
	public static Intent createIntent(Context context,int selectIndex){
		Intent intent=new Intent(context, MasterCommonListActivity.class);
		intent.putExtra("select", selectIndex);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		new LoadListTask(this,this,selectIndex).execute();
	}


	/**
	 * Package-visible and final so helper classes in this package can call it once data is ready.
	 */
	final void setupList() {
		listView.setVisibility(View.VISIBLE);
		adapter=new CommonListAdapter(this,entities,this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));
	}

	private void initActionBar() {
		ActionBarHelper.setup(
				this, 
				getSupportActionBar(),
				getResources().getDrawable(R.drawable.back),
				"筛选",
				getResources().getDrawable(R.drawable.phone));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_home_btn:finishWithSelection();break;
			case R.id.actionbar_next_step:{
				// ACTION_CALL dials directly and needs the CALL_PHONE permission.
				Intent i=new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000"));
				startActivity(i);
				break;
			}
		}
	}

	final void finishWithSelection(){
		Intent data=new Intent();
		// Example: with selectIndex 3 the result code is 3 and the entity is stored under the key
		// "3", so the caller can tell which slot answered.
		data.putExtra(""+selectIndex, selectedEntity);
		setResult(selectIndex,data);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Handles only the back key's down event, returning the same result as finishWithSelection
		// and consuming the event; other keys go to the default handling.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){   
			Intent data=new Intent();
			data.putExtra(""+selectIndex, selectedEntity);
			setResult(selectIndex,data);
			finish(); 
			result=true;
	    }else{
	    	result=super.onKeyDown(keyCode, event);
	    }
		return result;
	}
	
}
