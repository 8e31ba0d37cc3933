/*
 * Lists discounted study-abroad services by hosting a ServiceListFragment built from optional
 * country, degree and type filters passed as Intent extras. The two factory methods set the from
 * extra: 11 for the plain entry and 12 for filtered results from ServiceSearchActivity. That value
 * picks the action-bar icon and what tapping it does: open search or place a phone call.
 */
package com.lorvibex.study.server;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.service_list_activity)
public class ServiceListActivity extends BaseActivity2  {


	/**
	 * 国家id，留学程度id，项目类型id
	 */
	@InjectExtra(value="ServiceListActivity.ctId",optional=true)
	private String categoryId = null;
	/**
	 * Optional filter extras stay null when the caller passed none, and they are handed unchanged
	 * to ServiceListFragment.newInstance.
	 */
	@InjectExtra(value="ServiceListActivity.degreeId",optional=true)
	private String degreeId = null;
	@InjectExtra(value="ServiceListActivity.type",optional=true)
	private String serviceType = null;
	/**
	 * 来源：11 为普通入口，12 为搜索结果
	 */
	@InjectExtra(value="ServiceListActivity.from")
	private int fromSource = 11;
	
	private ServiceListFragment listFragment;
	
	@SuppressWarnings("unchecked")
	public static Intent createIntent(Context context){
		Intent intent = new Intent(context, ServiceListActivity.class);
		
		// The from extra is declared non-optional, so every Intent for this screen sets it; 11
		// selects the search icon.
		intent.putExtra("ServiceListActivity.from", 11);
		
		return intent;
	}
	
	public static Intent createFilteredIntent(Context context,String cid, String did, String courseType){
		Intent intent = new Intent(context, ServiceListActivity.class);
		
		// Only non-null filters are added, so absent ones keep their null field default.
		if( cid != null )
			intent.putExtra("ServiceListActivity.ctId", cid);
		if( did != null )
			intent.putExtra("ServiceListActivity.degreeId", did);
		if( courseType != null )
			intent.putExtra("ServiceListActivity.type", courseType);
		
		// 12 marks a search result, which swaps the search icon for the phone icon.
		intent.putExtra("ServiceListActivity.from", 12);
		
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initActionBar();
		showFragment();
	}

	
	private void showFragment(){
		// Runs on every onCreate, including after recreation, and replaces whatever fragment the
		// container holds with a new one built from the current extras.
		listFragment = ServiceListFragment.newInstance(categoryId, degreeId, serviceType);
		
		
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		transaction.replace(R.id.container, listFragment);
		transaction.commit();
	}
	
	private void initActionBar() {
		// The right icon follows fromSource: search for 11, phone for any other value, matching
		// the branches in onClick.
		ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(
				R.drawable.back), "特惠留学服务",
				fromSource == 11?
						getResources().getDrawable(R.drawable.search):
						getResources().getDrawable(R.drawable.phone));
	}
	
	
	@Override
	public void onClick(View v){
		if( v.getId() == R.id.actionbar_next_step ){
			// 11 opens the search screen; any other value starts ACTION_CALL, which needs the
			// call-phone permission.
			if( fromSource == 11 ){
				startActivity(ServiceSearchActivity.createIntent(this));
			}
			else {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550123456"));
				startActivity(intent);
			}
		}
		else{
			// Other view ids fall through to BaseActivity2's handler.
			super.onClick(v);
		}
	}
}
