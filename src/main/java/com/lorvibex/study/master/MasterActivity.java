/*
 * Hosts three tabs (index 0 counselor, 1 recruit, 2 case) that swap fragments into one container,
 * and routes search results into the matching tab. onCreate sets up the action bar, the click
 * listeners and an initial fragment, then shows the page named by the launch extra. Tab clicks and
 * returned search results both set currentPage, call selectTab to move the highlight, then call
 * showCurrentFragment to build or reuse that index's fragment and commit it. Search filters are
 * kept in fields so showCurrentFragment can hand them to a searchable fragment whenever its index
 * matches searchPage.
 */
package com.lorvibex.study.master;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.HashMap;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.master_activity)
public class MasterActivity extends BaseActivity2 {
	
	
	/**
	 * Optional launch extra; when it is absent the counselor tab (0) opens.
	 */
	@InjectExtra(optional=true, value="MasterActivity.firstpage") private int firstPage=0;
	@InjectView(R.id.counselor_layout) private RelativeLayout counselorLayout;
	@InjectView(R.id.recruit_layout) private RelativeLayout recruitLayout;
	@InjectView(R.id.case_layout) private RelativeLayout caseLayout;
	/**
	 * The tab currently drawn as selected; selectTab reads it to clear the old highlight, so it
	 * must be set before the first selectTab call.
	 */
	private RelativeLayout selectedTab;
	/**
	 * Fragment cache; showCurrentFragment looks entries up by page index and stores newly built
	 * fragments under that index.
	 */
	private HashMap<Integer,Fragment> fragments;
	
	private int currentPage=0;
	/**
	 * Tab index and filters from the last search result; searchPage stays 0 until a result
	 * arrives.
	 */
	private int searchPage;
	private String country;
	private String city;
	private String applyType;
	
	public static Intent createIntent(Context context,int firstPage){
		Intent intent=new Intent(context,MasterActivity.class);
		intent.putExtra("MasterActivity.firstpage", firstPage);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar("达人");
		bindClickListeners();
		initFragments();
		showFirstPage();
	}

	private void initActionBar(String actionBarTitle) {
		ActionBarHelper.setup(this, 
						getSupportActionBar(),
						getResources().getDrawable(R.drawable.back),
						actionBarTitle,
						getResources().getDrawable(R.drawable.search));
	}
	
	private void bindClickListeners() {
		caseLayout.setOnClickListener(this);
		counselorLayout.setOnClickListener(this);
		recruitLayout.setOnClickListener(this);
	}

	private void initFragments(){
		// Seeds selectedTab so the first selectTab call has a previous tab to grey out.
		selectedTab=counselorLayout;
		ExpertFragment expertFragment=new ExpertFragment();
		fragments=new HashMap<Integer,Fragment>();
		fragments.put(R.id.expert_layout, expertFragment);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.master_fragment, expertFragment,"2131231034");
		ft.commit();
	}
	
	private void showFirstPage(){
		// A value outside 0..2 matches no case, so the highlight stays on the counselor tab while
		// showCurrentFragment still runs for that index.
		currentPage=firstPage;
		switch(currentPage){//切换tab
			case 0 :selectTab(counselorLayout);break;
			case 1 :selectTab(recruitLayout);break;
			case 2 :selectTab(caseLayout);break;
			default :break;
		}
		
		showCurrentFragment();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_home_btn:finish();break;
			case R.id.actionbar_next_step:{
				// Request code 100 is the one onActivityResult checks before accepting search
				// results.
				Intent i=ExpertAndCaseSearchActivity.createIntent(this,currentPage);
				startActivityForResult(i, 100);
				break;
			}
			case R.id.counselor_layout:{
				currentPage=0;
				selectTab(counselorLayout);
				showCurrentFragment();
				break;
			}
			case R.id.case_layout:{
				currentPage=2;
				selectTab(caseLayout);
				showCurrentFragment();
				break;
			}
			case R.id.recruit_layout:{
				currentPage=1;
				selectTab(recruitLayout);
				showCurrentFragment();
				break;
			}
		}
	}
	
	private void selectTab(RelativeLayout selectedLayout){
		Resources res=getResources();
		// The previous tab is cleared before the new one is highlighted, so selecting the tab that
		// is already selected still leaves it highlighted.
		TextView tab=(TextView)selectedTab.findViewById(R.id.text);
		tab.setTextColor(res.getColor(R.color.gray_tip));//置前一tab文字为灰色
		View img=selectedTab.findViewById(R.id.img);//隐藏指示图片
		img.setVisibility(View.GONE);
		//将当前tab置为选中状态
		tab=(TextView)selectedLayout.findViewById(R.id.text);
		tab.setTextColor(res.getColor(R.color.orange_normal));
		img=selectedLayout.findViewById(R.id.img);
		img.setVisibility(View.VISIBLE);
		selectedTab=selectedLayout;
	}
	private void showCurrentFragment(){
		// Example: the first click on recruit sets currentPage to 1; there is no cache entry, so a
		// RecruitFragment is built with this activity's launch extras as its arguments and cached
		// under 1, and later clicks reuse it.
		Fragment f=fragments.get(currentPage);
		if(f==null){
			switch(currentPage){
				case 0 :f=new ExpertFragment();break;
				case 1 :f=new RecruitFragment();f.setArguments(getIntent().getExtras());break;
				case 2 :f=new CaseFragment();break;
				default :break;
			}
			fragments.put(currentPage, f);
		}
		// searchPage is 0 until a search returns, so page 0 also passes this test before any
		// search, with null country, city and applyType.
		if(currentPage==searchPage && f!=null && f instanceof SearchableFragment){
			SearchableFragment sf=(SearchableFragment)f;
			sf.applySearch(searchPage, country, city, applyType);
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.master_fragment, f);
		ft.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data are ignored, leaving the current tab and
		// filters unchanged.
		if(requestCode==100 && resultCode==Activity.RESULT_OK && data!=null){//搜索
			searchPage=data.getIntExtra("searchResultPage", 0);
			country=data.getStringExtra("searchResultCountry");
			city=data.getStringExtra("searchResultCity");
			applyType=data.getStringExtra("searchResultApply");
			applySearchResult();
		}
	}
	
	private void applySearchResult(){
		// Because currentPage now equals searchPage, showCurrentFragment passes the new filters to
		// that tab's fragment if it is a SearchableFragment.
		currentPage=searchPage;
		switch(currentPage){//切换tab
			case 0 :{
				selectTab(counselorLayout);
				showCurrentFragment();
				break;
			}
			case 1 :{
				selectTab(recruitLayout);
				showCurrentFragment();
				break;
			}
			case 2 :{
				selectTab(caseLayout);
				showCurrentFragment();
				break;
			}
			default :break;
		}
	}
	
}
