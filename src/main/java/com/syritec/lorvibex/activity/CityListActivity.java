/*
 * Browses a three-level country, state and city hierarchy, one level per activity instance, chosen
 * by the "type" extra (0, 1 or 2). Each level fetches its list through loadCities. On levels 0 and
 * 1, a click starts another instance one level deeper for a result and passes the chosen ids down.
 * The deepest level returns the picked city title, and each parent prefixes the name it remembered
 * at click time. A pick of country X, state Y and city Z therefore reaches the first caller as
 * "X/Y/Z".
 */
package com.syritec.lorvibex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.City;
import com.syritec.lorvibex.bean.CityResponse;
import com.syritec.lorvibex.bean.CountryResponse;
import com.syritec.lorvibex.bean.StateResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CityListActivity extends BaseActivity implements
		OnItemClickListener, com.baoyz.swipemenulistview.XListView.IXListViewListener {

	SwipeMenuListView listView;
	
	// pull-to-refresh: reloads the current list
	@Override
	public void onRefresh() {
		// Reloads without a dialog. The indicators below are stopped after a fixed 1300 ms,
		// whether or not the request has finished.
		loadCities(false, true);		
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				listView.stopRefresh();
				listView.stopLoadMore();
			}		
		}, 1300);
	}
	
	final String formatRefreshTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		return sdf.format(new Date());
	}

	@Override
	public void onLoadMore() {
		// Pull-load is disabled in onCreate, so this only clears the indicators after the same
		// 1300 ms delay.
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				listView.stopRefresh();
				listView.stopLoadMore();
			}		
		}, 1300);
	}
	
	
	
	CityListAdapter adapter;
	
	/**
	 * List level: 0 lists countries, 1 lists the states of countryId, and 2 lists the cities of
	 * stateId. Any other value sends no request and sets no title.
	 */
	private int type = 0;
	/**
	 * Read by onItemClick with the clicked position minus one.
	 */
	ArrayList<City> items = new ArrayList<City>();
	private Handler handler;
	
	
	
	private String countryId = "";
	private String stateId = "";
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_city_list);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes back from a state list started at level 0, and code 2 from a city
		// list started at level 1. Each prefixes the name saved at click time and passes the
		// joined path upward.
		if(resultCode == RESULT_OK){
			if(1 == requestCode){
				String result = countryName + "/" + data.getStringExtra("city");
				Intent intent = new Intent();
				intent.putExtra("city", result);
	            setResult(RESULT_OK, intent);
				finish();
			} else if(2 == requestCode){
				String result = stateName + "/" + data.getStringExtra("city");
				Intent intent = new Intent();
				intent.putExtra("city", result);
	            setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		type = this.getIntent().getIntExtra("type", 0);
		if(type == 0){
			setTitle(R.string.title_activity_country);
		} else if(type == 1){
			setTitle(R.string.title_activity_province);
		} else if(type == 2){
			setTitle(R.string.title_activity_city);
		}
		// Both ids are null at level 0, because only onItemClick supplies these extras.
		countryId = this.getIntent().getStringExtra("country");
		stateId = this.getIntent().getStringExtra("state");	
		
		handler = new Handler();	
		
		listView = (SwipeMenuListView)findViewById(R.id.listView);
		
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setRefreshTime(formatRefreshTime());
		
		listView.setOnItemClickListener(this);
		adapter = new CityListAdapter(this);
		listView.setAdapter(adapter);
		loadCities(true,false);			
	}
	
	public void loadCities(boolean showDialog,boolean refresh) {
		// Example: type 2 with countryId 5 and stateId 9 yields
		// module=programstudy&action=ctcity&ct_id=5&p=9.
		String params = "module=programstudy&action=ctcity";
		if(type == 1){
		    params = "module=programstudy&action=ctcity&ct_id=" + countryId;
		} else if(type == 2){
			params = "module=programstudy&action=ctcity&ct_id=" + countryId;
			params += "&p=" + stateId;
		}
		
		if(type == 0){
		    request(params, CountryResponse.class, new CountryCallback(this,refresh),showDialog);
		} else if(type == 1){
			request(params, StateResponse.class, new StateCallback(this,refresh),showDialog);
		} else if(type == 2){
			request(params, CityResponse.class, new CityCallback(this,refresh),showDialog);
		}				
		
	}	
	
	
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(this, CityListActivity.class);
		// Position is shifted down by one before indexing items, so list position 1 is the first
		// item.
		City city = items.get(position-1);
		if(type == 0){
			countryName = city.title;
			i.putExtra("type", type+1);
			i.putExtra("country", city.id);
			// Request code 1 tells onActivityResult to prefix countryName, which is set just
			// above, before the child can answer.
			startActivityForResult(i, 1);
		} else if(type == 1){
			stateName = city.title;
			i.putExtra("type", type+1);
			i.putExtra("country", countryId);
			i.putExtra("state", city.id);
			startActivityForResult(i, 2);
		} else if(type == 2){
			Intent intent = new Intent();
			intent.putExtra("city", city.title);
            setResult(RESULT_OK, intent);
			finish();
		}
		
	}
	private String countryName = "";
	private String stateName = "";

}
