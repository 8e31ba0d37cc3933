/*
 * Shows the user's followed users as a pinned-header list grouped into letter sections, with a
 * side bar that jumps between sections and an overlay naming the current letter. loadFriendList
 * sends a single request. FriendLoadCallback sorts the result, writes section and friend rows into
 * friendItems, collects the section letters in indexLetters and hands them to the side bar. The
 * adapter reads friendItems through buildItemView. FriendIndexListener drives the overlay through
 * overlayShown, lastLetter and hideOverlayTask on the shared handler.
 */
package com.syritec.lorvibex.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.PinnedHeaderListView;
import com.baoyz.swipemenulistview.XListView.IXListViewListener;
import com.syritec.lorvibex.R;
import com.syritec.lorvibex.activity.BaseFragment;
import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.bean.Friend;
import com.syritec.lorvibex.bean.FriendResponse;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.utils.PinyinUtils;
import com.syritec.lorvibex.utils.SessionManager;
import com.syritec.lorvibex.view.SideBar;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FriendListFragment extends BaseFragment implements AdapterView.OnItemClickListener, IXListViewListener {
	public PinnedHeaderListView listView;
	/**
	 * Flat rows in display order: each section row is followed by the friends whose sort letter it
	 * names.
	 */
	public ArrayList<SectionItem> friendItems = new ArrayList<SectionItem>();
	public BitmapUtils bitmapUtils;
	public PinnedSectionAdapter adapter;
	public View loadingView;
	Handler handler;
	/**
	 * Section letters in the order they first appear. It is cleared only on a refresh load.
	 */
	ArrayList<String> indexLetters = new ArrayList<String>();
	SideBar sideBar = null;
	String[] indexArray = null;
	TextView overlayText;
	/**
	 * active gates FriendIndexListener. overlayShown tracks the overlay so that hideOverlay acts
	 * only once per showing.
	 */
	boolean active, overlayShown;
	/**
	 * Letter of the last index event; 0 until the first one and again once the overlay hides.
	 */
	char lastLetter = 0;
	HideOverlayRunnable hideOverlayTask = new HideOverlayRunnable(this);

	/**
	 * 获取当前的时间
	 */
	final String getRefreshTime() {
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
	}

	final void hideOverlay() {
		if (overlayShown) {
			// Resetting lastLetter lets the next index event show the overlay again, even for the
			// same letter.
			overlayShown = false;
			lastLetter = 0;
			overlayText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 生成列表项
	 */
	public View buildItemView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(R.layout.friend_view_item, null);
			holder = new ItemViewHolder(this, convertView);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		SectionItem item = friendItems.get(position);
		if (item != null) {
			// Section rows show footerView with the letter and hide headerView; friend rows do the
			// opposite. Both set each visibility because views are recycled.
			if (item.isSection) {
				holder.headerView.setVisibility(View.GONE);
				holder.footerView.setVisibility(View.VISIBLE);
				holder.titleView.setText(item.title);
			} else {
				holder.headerView.setVisibility(View.VISIBLE);
				holder.footerView.setVisibility(View.GONE);
				holder.nameView.setText(item.payload.nick_name);
				bitmapUtils.display(holder.avatar, item.payload.avatarurl);
				// Type "0" hides the marker, "1" shows "G", and any other value shows "Z".
				if ("0".equals(item.payload.type)) {
					holder.timeView.setVisibility(View.GONE);
				} else {
					holder.timeView.setVisibility(View.VISIBLE);
					if ("1".equals(item.payload.type)) {
						holder.timeView.setText("G");
					} else {
						holder.timeView.setText("Z");
					}
				}
			}
		}
		return convertView;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_list, container, false);

		// 在加载大量图片和快速滑动列表的时候获得流畅表现
		bitmapUtils = new BitmapUtils(getActivity());
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configDiskCacheEnabled(true);

		// The handler must exist before any index event, since FriendIndexListener posts on it.
		handler = new Handler();
		loadingView = contentView.findViewById(R.id.loadingView);
		loadingView.setVisibility(View.VISIBLE);
		sideBar = (SideBar) contentView.findViewById(R.id.side_bar);
		// Hidden until FriendLoadCallback gives it letters.
		sideBar.setVisibility(View.INVISIBLE);
		listView = (PinnedHeaderListView) contentView.findViewById(R.id.listview);

		initViews();

		listView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, true, true));
		sideBar.setListView(listView);
		overlayText = (TextView) contentView.findViewById(R.id.side_bar_overlay_text);
		overlayText.setVisibility(View.INVISIBLE);
		// Set before the listener is attached, so index events are handled from the first one.
		active = true;
		sideBar.setOnIndexChangeListener(new FriendIndexListener(this));
		indexArray = sideBar.getIndexList();

		// 设置上下拉刷新相关参数
		listView.setPullRefreshEnable(true);
		// Load-more is off because the whole list arrives in one request, so onLoadMore() is empty.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setRefreshTime(getRefreshTime());

		// 给适配器赋值
		adapter = new PinnedSectionAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setBackgroundResource(R.color.pull_bg_color);
		listView.setOnScrollListener(adapter);
		listView.setDivider(null);
		// 分区导航
		listView.setPinnedHeaderView(getActivity().getLayoutInflater().inflate(R.layout.list_item_section_right, listView, false));

		return contentView;
	}

	/**
	 * Fills friend.pinyin when it is empty and sets sortPy to its first letter in upper case, or
	 * to "#" when the resulting pinyin is empty.
	 */
	public String computeSortLetter(Friend friend) {
		String pinyin = friend.pinyin;
		if (TextUtils.isEmpty(pinyin)) {
			String nick_name = friend.nick_name == null ? "" : friend.nick_name;
			pinyin = PinyinUtils.toPinyin(nick_name);
			// A stored pinyin is used as it is. For example, a converted pinyin "li" is stored as
			// "LI" and gives sortPy "L".
			friend.pinyin = pinyin.toUpperCase();
		}
		friend.sortPy = pinyin.length() == 0 ? "#" : pinyin.substring(0, 1).toUpperCase();
		return friend.sortPy;
	}

	/**
	 * 刷新数据列表
	 */
	@Override
	public void onRefresh() {
		// 加载列表数据
		loadFriendList(false, true);
		// 重置刷新时间
		handler.postDelayed(new FriendRefreshTask(this), 1300);
	}

	/**
	 * 加载好友列表
	 */
	public void loadFriendList(boolean showLoading, boolean isRefresh) {
		LoginUser login = SessionManager.getInstance().getLogin();
		// Without a login nothing is sent and the list stays as it is.
		if (login != null) {
			String reqUrl = "module=user&action=userattention&user_id=" + login.user_id;
			sendRequest(reqUrl, FriendResponse.class, new FriendLoadCallback(this, isRefresh), showLoading);
		}
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
	}

	/**
	 * 初始化视图
	 */
	@Override
	public void initViews() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK for request 999 reloads with the spinner and replaces the old rows.
		if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
			// 重新加载列表数据
			loadFriendList(true, true);
		}
	}

	@Override
	public void onDestroy() {
		// Removing the pending hide task keeps it from running after destroy. active false stops
		// further index events from being handled.
		handler.removeCallbacks(hideOverlayTask);
		super.onDestroy();
		active = false;
	}

	/**
	 * 列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 1 open nothing; other positions map to friendItems index position - 1.
		// Section header rows open nothing either.
		if (position > 1 && !friendItems.get(position - 1).isSection) {
			Friend friend = friendItems.get(position - 1).payload;
			LoginUser login = SessionManager.getInstance().getLogin();
			String requestString = "module=anuser&action=userinfo&target_id=" + friend.user_id;
			// user_id is added only when logged in; target_id is always sent.
			if (login != null) {
				requestString += "&user_id=" + login.user_id;
			}
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("content_type", 4);
			String url = "http://www.service.example/api_3_2.php?" + requestString;
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		active = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		active = true;
	}

	/**
	 * 视图可见
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			LoginUser login = SessionManager.getInstance().getLogin();
			// An empty list loads without refresh. A filled list seen after logout is cleared, and
			// the loading view is shown.
			if (friendItems.size() == 0) {
				loadFriendList(true, false);
			} else if (login == null) {
				friendItems.clear();
				adapter.notifyDataSetChanged();
				loadingView.setVisibility(View.VISIBLE);
			}
		}
	}

}
