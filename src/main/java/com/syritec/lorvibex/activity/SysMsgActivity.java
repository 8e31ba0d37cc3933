/*
 * Lists system messages for the logged-in user with pull-to-refresh and opens a web page for a
 * tapped message according to its sys_status. A tap also fires a GET to the message's is_read
 * address. Rows are built by getView here, which reads the messages list by position, and the
 * adapter is constructed with this activity.
 */
package com.syritec.lorvibex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.bean.Message;
import com.syritec.lorvibex.bean.MessageResponse;
import com.syritec.lorvibex.utils.SessionManager;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SysMsgActivity extends BaseActivity implements
		OnItemClickListener, com.baoyz.swipemenulistview.XListView.IXListViewListener {

	public SwipeMenuListView listView;

	MessageListAdapter adapter;

	// pull-to-refresh: reloads the messages
	@Override
	public void onRefresh() {
		// Reloads without a dialog. The indicators stop after a fixed 1300 ms, whether or not the
		// reply has arrived.
		loadMessages(false, true);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		}, 1300);
	}

	final String formatRefreshTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		return sdf.format(new Date());
	}

	/**
	 * Left empty because pull-load is disabled in onCreate.
	 */
	@Override
	public void onLoadMore() {
	}

	
	ArrayList<Message> messages = new ArrayList<Message>();

	
	
	/**
	 * Uses view recycling: a row is inflated and given a new SysMsgViewHolder only when
	 * convertView is null. Otherwise the holder is read back from the recycled view's tag, so it
	 * must have been stored there.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		SysMsgViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(
					R.layout.item_sys_msg_list, null);
			holder = new SysMsgViewHolder(this, convertView);
		} else {
			holder = (SysMsgViewHolder) convertView.getTag();
		}

		Message item = messages.get(position);

		holder.time.setText(item.msgtime);
		holder.title.setText(item.content);
		


		return convertView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.title_activity_sys_msg);

		handler = new Handler();
		listView = (SwipeMenuListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setRefreshTime(formatRefreshTime());
		listView.setDividerHeight(0);
		
		adapter = new MessageListAdapter(this);
		

		listView.setAdapter(adapter);
		loadMessages(true, false);

	}

	private Handler handler;

	/**
	 * Sends nothing when no user is logged in, which leaves the list as it was.
	 */
	public void loadMessages(boolean showDialog, boolean refresh) {
		LoginUser user = SessionManager.getInstance().getLogin();
		if(user != null){
		    request("module=circle&action=syslist&user_id=" + user.user_id, MessageResponse.class,
				new SysMsgCallback(this, refresh), showDialog);
		}
	}

	@Override
	public void initLayout() {
		// Uses the city list layout, which supplies the R.id.listView that onCreate looks up.
		setContentView(R.layout.activity_city_list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		// Position 0 maps to no message; other positions index messages shifted down by one.
		if(position > 0){
		    Message item = messages.get(position-1);
		    // is_read holds the address that marks the message as read
		    httpUtils.send(HttpMethod.GET, item.is_read.startsWith("http") ? item.is_read: ("http://" + item.is_read), null);
		    
		    // sys_status 1 to 9 opens a WebViewActivity. Type 7 adds no url, and the other types
		    // build one from actionPaths. Example: type 8 with target_id 42 gives
		    // ...module=anuni&action=detail&uni_id=42, plus &user_id=... when logged in.
		    int type = Integer.valueOf(item.sys_status);
		    if(type > 0 && type <= 9){
		    	LoginUser user = SessionManager.getInstance().getLogin();
		    	Intent i = new Intent(this, WebViewActivity.class);
		    	i.putExtra("title", "");
		    	i.putExtra("content_type", 4);
		    	if(type != 7){
		    		i.putExtra("url", "http://www.service.example/api_3_2.php?" + actionPaths[type] + item.target_id + (user == null ? "" : "&user_id=" + SessionManager.getInstance().getLogin().user_id));
		    		if(type == 6){
		    			i.putExtra("SHARE", true);
		    		}
		    	}
		    	startActivity(i);
		    }
		}		
	}
	
	/**
	 * Indexed by sys_status. Entry 0 is never read, because only 1 to 9 pass the check, and entry
	 * 7 is never read, because type 7 builds no url.
	 */
	private static final String actionPaths[] = new String[]{"","module=ancloudaide&action=team&usid=","module=ancloudaide&action=report&usid=",
		"module=ancloudaide&action=uniplan&usid=","module=ancloudaide&action=interview&usid=","module=ancloudaide&action=business&usid=",
		"module=anstrategy&action=detail&strategy_id=","module=anservice&action=search","module=anuni&action=detail&uni_id=",
		"module=anuser&action=userinfo&target_id="
	};
}
