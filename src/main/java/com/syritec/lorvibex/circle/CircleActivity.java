/*
 * Hosts a circle screen with three tabs (posts, hot and members), backed in that order by
 * CircleFragment, PostListFragment and CircleMemberFragment through a CirclePagerAdapter that ties
 * the TabHost to a CustomViewPager. The Circle and an attention flag arrive as intent extras, and
 * the two header buttons get CirclePostClickListener and CloseClickListener. Activity results are
 * passed on to the fragment of the current tab. The current tab index, the circle and the
 * SessionManager login are written to instance state and read back in onCreate once the tabs
 * exist.
 */
package com.syritec.lorvibex.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.Circle;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.utils.SessionManager;
import com.syritec.lorvibex.view.CustomViewPager;

/**
 * 圈子
 * */
public class CircleActivity extends FragmentActivity {
	private Context context = null;
	private TabHost tabHost = null;
	protected TabWidget tabWidget = null;
	protected CustomViewPager viewPager = null;
	private CirclePagerAdapter adapter = null;
	
	private View headerButton;
	boolean isAttention;
	Circle circle;

	/**
	 * Inflates one tab header and picks its label and background by tag; only the post tab hides
	 * its indicator. A tag other than the three used here returns the view with the layout's own
	 * defaults.
	 */
	private View createTabView(LayoutInflater inflater, String tag) {
		View view = inflater.inflate(R.layout.layout_circle_tab_header,null);
	    TextView textView = (TextView) view.findViewById(R.id.label);
	    View indicator = view.findViewById(R.id.indicator);
	    if (tag.equals("tab_post")) {
	      textView.setText(R.string.tab_label_post);
	      view.setBackgroundResource(R.drawable.bg_tab_post_header);
	      indicator.setVisibility(View.GONE);
	    } else if (tag.equals("tab_hot")) {
	      textView.setText(R.string.tab_label_hot);
	      view.setBackgroundResource(R.drawable.bg_tab_hot_header);
	    } else if (tag.equals("tab_member")) {
	      textView.setText(R.string.tab_label_member);
	      view.setBackgroundResource(R.drawable.bg_tab_member_header);
	    }
	    return view;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The current tab index is used as the adapter position, so the result reaches the
        // fragment whose tab is showing; onCreate adds tabs and pages in the same order.
        Fragment fragment = adapter.getItem(tabHost.getCurrentTab());
        fragment.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle);

		// circle and attention come from the starting intent; on recreation circle is replaced
		// below by the saved copy.
		circle = (Circle) getIntent().getSerializableExtra("circle");
		isAttention = getIntent().getBooleanExtra("attention", false);

		context = this;

		headerButton = findViewById(R.id.header_button);
        headerButton.setVisibility(View.VISIBLE);
		headerButton.setOnClickListener(new CirclePostClickListener(this));  
       
		findViewById(R.id.header_left_button).setOnClickListener(new CloseClickListener(this));  
		
		tabHost = (TabHost)findViewById(android.R.id.tabhost);  
		tabHost.setup();  
		
		//去除滚动条
		tabHost.setHorizontalScrollBarEnabled(false);
        viewPager = (CustomViewPager)findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(4);
        
        LayoutInflater inflater = LayoutInflater.from(this.context);
        adapter = new CirclePagerAdapter(this, this, tabHost, viewPager);
		// Tabs are added as post, hot, member, so the saved tab_index means 0, 1 or 2 in that
		// order.
		adapter.addTab(tabHost.newTabSpec("tab_post").setIndicator(createTabView(inflater, "tab_post")),CircleFragment.class, null);
		adapter.addTab(tabHost.newTabSpec("tab_hot").setIndicator(createTabView(inflater, "tab_hot")),PostListFragment.class, null);
		adapter.addTab(tabHost.newTabSpec("tab_member").setIndicator(createTabView(inflater, "tab_member")),CircleMemberFragment.class, null);
		
		tabWidget = (TabWidget)findViewById(android.R.id.tabs);

		// Restoring runs only after the three tabs are added, so setCurrentTab has a tab to
		// select; the saved login, even a null one, is written back into SessionManager.
		if (savedInstanceState != null) {
			tabHost.setCurrentTab(savedInstanceState.getInt("tab_index"));
			circle = (Circle) savedInstanceState.getSerializable("circle");
			LoginUser user = (LoginUser) savedInstanceState.getSerializable("login"); 
			SessionManager.getInstance().setLogin(user);
		}
	}
	
	@Override   
	protected void onSaveInstanceState(Bundle outState) {
		// The tab index, circle and session login saved here are the keys onCreate reads back when
		// the activity is recreated.
		outState.putInt("tab_index", tabHost.getCurrentTab());
		outState.putSerializable("circle",circle);
		outState.putSerializable("login",SessionManager.getInstance().getLogin());
		super.onSaveInstanceState(outState);
	}
}
