/*
 * Shows the members of one circle in three labelled grids, all filled from a single GET request.
 * Creating the view builds one image loader for all three grids and gives each grid its own
 * adapter, with this fragment handling item clicks. When the page becomes visible while all three
 * adapters are empty, loadMembers sends the request and MemberListCallback fills the adapters and
 * reveals the grids. Tapping a member opens that member's profile page in WebViewActivity.
 */
package com.syritec.lorvibex.circle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.activity.BaseFragment;
import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.bean.Circle;
import com.syritec.lorvibex.bean.Friend;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.utils.SessionManager;
import com.syritec.lorvibex.view.NoScrollGridView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.http.client.HttpRequest;

public class CircleMemberFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	View emptyView;
	
	private View loadingView;
	
	public BitmapUtils bitmapUtils;
	
	TextView label1;
	
	NoScrollGridView gridView1;
	
	MemberGridAdapter adapter1;
	
	TextView label2;
	
	NoScrollGridView gridView2;
	
	MemberGridAdapter adapter2;
	
	TextView label3;
	
	NoScrollGridView gridView3;
	
	MemberGridAdapter adapter3;
	
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.circle_member, container, false);
		emptyView = view.findViewById(R.id.empty);
		loadingView = view.findViewById(R.id.loading);
		
		// One BitmapUtils with memory and disk caches serves all three grids. Each grid's
		// PauseOnScrollListener holds this same loader and pauses image loading while the grid
		// scrolls or flings.
		bitmapUtils = new BitmapUtils(getActivity());
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configDiskCacheEnabled(true);
		
		label1 = (TextView) view.findViewById(R.id.label1);
		gridView1 = (NoScrollGridView) view.findViewById(R.id.gridView1);
		gridView1.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, true, true));
		// All three grids share this fragment as their click listener; onItemClick tells them
		// apart by the adapter of the grid that was clicked.
		gridView1.setOnItemClickListener(this);
		adapter1 = new MemberGridAdapter(this);
		gridView1.setAdapter(adapter1);
		
		label2 = (TextView) view.findViewById(R.id.label2);
		gridView2 = (NoScrollGridView) view.findViewById(R.id.gridView2);
		gridView2.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, true, true));
		gridView2.setOnItemClickListener(this);
		adapter2 = new MemberGridAdapter(this);
		gridView2.setAdapter(adapter2);
		
		label3 = (TextView) view.findViewById(R.id.label3);
		gridView3 = (NoScrollGridView) view.findViewById(R.id.gridView3);
		gridView3.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, true, true));
		gridView3.setOnItemClickListener(this);
		adapter3 = new MemberGridAdapter(this);
		gridView3.setAdapter(adapter3);
		return view;
	}
	
	@Override
	public void initViews() {

	}
	
	/**
	 * Builds the query from the circle id and adds user_id only when someone is logged in.
	 * getCircle must already return a circle; CirclePagerAdapter sets it when it creates the page.
	 */
	public void loadMembers() {
		Circle circle = getCircle();
		String parameterBase = "module=circle&action=circlemember&id=" + circle.id;
		LoginUser user = SessionManager.getInstance().getLogin();
		String parameterWithUser = parameterBase;
		if (user != null) {
			parameterWithUser += "&user_id=" + user.user_id;
		}
		// The HTTP client is created once and reused. A cache size of 0 makes every load ask the
		// server instead of reusing an earlier reply.
		if (http == null) {
			http = new HttpUtils();
			http.configHttpCacheSize(0);
		}
		Log.d("params", parameterWithUser);
		http.send(HttpRequest.HttpMethod.GET, "http://www.api-server.example/api_3_2.php?" + parameterWithUser, new MemberListCallback(this));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only when the page is shown and all three grids are empty. A page that has already
		// loaded is not fetched again when the user returns to it. A reply with no members leaves
		// the grids empty, so the load repeats each time the page is shown.
		if (isVisibleToUser && adapter1.getCount() == 0 && adapter2.getCount() == 0 && adapter3.getCount() == 0) {
			loadMembers();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The parent is whichever of the three grids was tapped, and position indexes that grid's
		// own list; the third cell of gridView2 reads adapter2.getMember(2).
		MemberGridAdapter adapter = (MemberGridAdapter) parent.getAdapter();
		Friend friend = adapter.getMember(position);
		LoginUser user = SessionManager.getInstance().getLogin();
		String urlBase = "module=anuser&action=userinfo&target_id=" + friend.user_id;
		String url = urlBase;
		if (user != null) {
			url += "&user_id=" + user.user_id;
		}
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		
		intent.putExtra("content_type", 4);
		intent.putExtra("url", "http://www.api-server.example/api_3_2.php?" + url);
		startActivity(intent);
	}
}
