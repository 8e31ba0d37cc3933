/*
 * Search form where the user picks a country, a degree and a service type, each in
 * ServiceSearchItemSelectActivity started for a result, then opens ServiceListActivity filtered by
 * those picks. Request codes 11, 12 and 13 also serve as the select type passed to the picker.
 * onActivityResult uses the same code to decide which id field and label to update. The selected
 * ids start null, and any not picked reach the list screen as null, so that filter is left off its
 * Intent.
 */
package com.lorvibex.study.server;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 特惠留学服务搜索
 */
@ContentView(R.layout.service_search_activity)
public class ServiceSearchActivity extends BaseActivity implements View.OnClickListener  {
	
	@InjectView(R.id.service_search_country_layout)
	private View countryLayout;
	@InjectView(R.id.service_search_country_name)
	private TextView countryName;
	@InjectView(R.id.service_search_education_layout)
	private View educationLayout;
	@InjectView(R.id.service_search_education_name)
	private TextView educationName;
	@InjectView(R.id.service_search_type_layout)
	private View typeLayout;
	@InjectView(R.id.service_search_type_name)
	private TextView typeName;
	@InjectView(R.id.service_search_btn_layout)
	private View btnLayout;
	
	/**
	 * 所选择国家ID，留学程度ID，服务类型ID
	 */
	private String selectedCountryId = null, selectedEducationId = null, selectedTypeId = null;
	
	
	@SuppressWarnings("unchecked")
	public static Intent createIntent(Context context){
		Intent intent = new Intent(context, ServiceSearchActivity.class);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initActionBar();
		bindClickListeners();
	}
	
	private void initActionBar() {
		ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(R.drawable.back),
				"服务搜索", getResources().getDrawable(R.drawable.phone));
	}
	
	/**
	 * Each clickable row and the search button route to this activity's onClick.
	 */
	private void bindClickListeners(){
		countryLayout.setOnClickListener(this);
		educationLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		btnLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		// The request code equals the select type, so the result can be matched back to its row.
		case R.id.service_search_country_layout:
			startActivityForResult(ServiceSearchItemSelectActivity.createIntent(
					this,
					11), 
					11);
			break;
		case R.id.service_search_education_layout:
			startActivityForResult(ServiceSearchItemSelectActivity.createIntent(
					this,
					12),
					12);
			break;
		case R.id.service_search_type_layout:
			startActivityForResult(ServiceSearchItemSelectActivity.createIntent(
					this,
					13),
					13);
			break;
		// Search may be tapped with nothing picked; createFilteredIntent then sets only the from
		// extra, value 12.
		case R.id.service_search_btn_layout:
			startActivity(ServiceListActivity.createFilteredIntent(this, 
					selectedCountryId, selectedEducationId, selectedTypeId));
			break;
		default:
			// Other ids go to BaseActivity's handler.
			super.onClick(v);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or a missing result Intent leaves the previous selection and label
		// unchanged.
		if( resultCode == Activity.RESULT_OK && data != null ){
			String theId = data.getStringExtra("ServiceSearchItemSelectActivity.data.id");
			String theTitle = data.getStringExtra("ServiceSearchItemSelectActivity.data.title");
			
			// Example: picking a country returns with code 11, so selectedCountryId takes the
			// picked id and countryName shows its title.
			switch (requestCode) {
			case 11:
				selectedCountryId = theId;
				countryName.setText(theTitle);
				break;
			case 12:
				selectedEducationId = theId;
				educationName.setText(theTitle);
				break;
			case 13:
				selectedTypeId = theId;
				typeName.setText(theTitle);
				break;
			default:
				break;
			}
		}
	}
}
