/*
 * Shows circles in a pull-to-refresh pinned-header list with two blocks. The first holds circles
 * the logged-in user follows, loaded by loadAttentionList; the second holds paged unfollowed
 * circles, loaded by loadNoAttentionList. Both callbacks edit the shared listItems and
 * attentionItems and then notify the adapter, which reads listItems directly. Refresh and
 * load-more each post a task that stops the list's indicator after 1300 ms, whether or not the
 * response has arrived.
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

import com.baoyz.swipemenulistview.PinnedHeaderListView;
import com.baoyz.swipemenulistview.XListView.IXListViewListener;
import com.syritec.lorvibex.R;
import com.syritec.lorvibex.activity.BaseFragment;
import com.syritec.lorvibex.bean.Circle;
import com.syritec.lorvibex.bean.CircleResponse;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.circle.CircleActivity;
import com.syritec.lorvibex.utils.SessionManager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CircleListFragment extends BaseFragment implements AdapterView.OnItemClickListener, IXListViewListener {

	/**
	 * Either empty or a group row followed by followed circles. The callbacks keep these same
	 * entries at the head of listItems, so its size marks where that block ends.
	 */
	public ArrayList<Circle> attentionItems = new ArrayList<Circle>();
	public ArrayList<Circle> listItems = new ArrayList<Circle>();	
	public PinnedHeaderListView listView;	
	public CircleAdapter adapter;
	private Handler handler;	
	public String firstGroupName;
	public String secondGroupName;
	public BitmapUtils bitmapUtils;
	public View loadingView;
	public String headerText;
	/**
	 * Next page to request. It is reset to 1 on refresh and advanced by CircleLoadCallback after
	 * each non-empty page.
	 */
	public int page = 1; // 加载页码
	public int pageSize = 10; // 加载记录数
	/**
	 * Set by onLoadMore so that CircleLoadCallback.onFailure treats a failure as the end of data
	 * instead of trimming the list; that method resets it.
	 */
	boolean loadingMore = false;

	/**
	 * 获取当前的时间
	 */
	final String getRefreshTime() {
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
	}
	
	/**
	 * 生成列表项
	 */
	public View buildItemView(int position, View convertView, ViewGroup parent) {
		CircleViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_view_item, null);
			holder = new CircleViewHolder(this, convertView);
		} else {
			// A recycled row already carries its CircleViewHolder as a tag, which the holder's
			// constructor sets.
			holder = (CircleViewHolder) convertView.getTag();
		}

		Circle item = listItems.get(position);
		if (item != null) {
			// Both branches set the visibility of the group and item parts, because a recycled
			// view may last have shown the other kind.
			if (item.mIsGroup) {
				holder.itemContainer.setVisibility(View.GONE);
				holder.groupNameView.setVisibility(View.VISIBLE);
				holder.groupNameView.setText(item.mGroupName);
			} else {
				holder.itemContainer.setVisibility(View.VISIBLE);
				holder.groupNameView.setVisibility(View.GONE);
				holder.titleView.setText(item.title);
				holder.descriptionView.setText(item.description);
				bitmapUtils.display(holder.logoView, item.logo);

				if (TextUtils.isEmpty(item.read_sum) || "0".equals(item.read_sum)) {
					holder.readCountView.setVisibility(View.GONE);
				} else {
					holder.readCountView.setVisibility(View.VISIBLE);
					holder.readCountView.setText(item.read_sum);
				}
			}
		}
		return convertView;
	}

	/**
	 * 创建内容区
	 */
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_list, container, false);

		headerText = getResources().getString(R.string.navigation_circle);
		firstGroupName = getResources().getString(R.string.circle_first_header);
		secondGroupName = getResources().getString(R.string.circle_second_header);

		// 在加载大量图片和快速滑动列表的时候获得流畅表现
		bitmapUtils = new BitmapUtils(getActivity());
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configDiskCacheEnabled(true);
		// 初始化handler
		handler = new Handler();
		// 检索视图
		loadingView = contentView.findViewById(R.id.loadingView);		
		listView = (PinnedHeaderListView) contentView.findViewById(R.id.listview);
		initViews();

		listView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, true, true));

		// 设置上下拉刷新相关参数
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setRefreshTime(getRefreshTime());

		// 给适配器赋值
		adapter = new CircleAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setBackgroundResource(R.color.pull_bg_color);
		listView.setOnScrollListener(adapter);
		listView.setDivider(null);
		// 分区导航
		listView.setPinnedHeaderView(getActivity().getLayoutInflater().inflate(R.layout.list_item_section, listView, false));

		// Stays visible until a non-empty load hides it.
		loadingView.setVisibility(View.VISIBLE);
		return contentView;
	}

	/**
	 * 刷新数据列表
	 */
	@Override
	public void onRefresh() {
		noMoreData = false;
		listView.setNoMoreText(noMoreData);
		// Page 1 with isFirstLoad true makes CircleLoadCallback rebuild the list from
		// attentionItems instead of appending. The followed block itself is not requested again
		// here.
		page = 1;
		loadNoAttentionList(false, true);
		handler.postDelayed(new CircleRefreshTask(this), 1300);
	}

	/**
	 * 加载自己关注的列表
	 */
	public void loadAttentionList(boolean showLoading, boolean isFirstGroup) {
		LoginUser login = SessionManager.getInstance().getLogin();
		// Logged-out users send no request, so the attention block stays as it is.
		if (login != null) {
			String requestString = "module=user&action=circleattention&user_id=" + login.user_id;
			sendRequest(requestString,CircleResponse.class, new CircleAttentionCallback(this), showLoading);
		}
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		if (!noMoreData) {
			loadingMore = true;
			loadNoAttentionList(false, false);
			handler.postDelayed(new CircleLoadMoreTask(this), 1300);
		} else {
			// Once noMoreData is set, the indicator stops at once and nothing is requested.
			listView.stopLoadMore();
		}
	}

	/**
	 * 加载未关注的列表
	 */
	public void loadNoAttentionList(boolean showLoading, boolean isFirstLoad) {
		LoginUser login = SessionManager.getInstance().getLogin();
		String requestString = "module=user&action=circleNoAttention&page=" + page;
		if (login != null) {
			requestString += "&user_id=" + login.user_id;
		}
		// isFirstLoad becomes the callback's isRefresh flag.
		sendRequest(requestString,CircleResponse.class, new CircleLoadCallback(this, isFirstLoad), showLoading);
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
		// Request code 5 is the one onItemClick uses to open CircleActivity. A RESULT_OK reloads
		// both blocks, the unfollowed one from page 1.
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			// 重新加载列表数据
			loadAttentionList(true, false);
			page = 1;
			noMoreData = false;
			listView.setNoMoreText(noMoreData);
			loadNoAttentionList(true, true);
		}
	}

	/**
	 * 列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The listItems index is one less than the clicked position.
		position = position - 1;
		Circle item = listItems.get(position);
		// Rows without an id open nothing.
		if (item.id != null) {
			// 设置阅读状态
			if (item.is_read != null) {
				http.send(HttpMethod.POST, item.is_read.startsWith("http") ? item.is_read : "http://" + item.is_read, null);
			}
			// 启动详情页面
			Intent intent = new Intent(getActivity(), CircleActivity.class);
			// Indices below attentionItems.size() fall in the followed block, which opens
			// listItems.
			if (position < attentionItems.size()) {
				intent.putExtra("attention", true);
			}
			intent.putExtra("circle", item);
			getActivity().startActivityForResult(intent, 5);
			// Setting read_sum to "0" makes buildItemView hide the badge on the next redraw.
			if (!TextUtils.isEmpty(item.read_sum) && !"0".equals(item.read_sum)) {
				item.read_sum = "0";
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 视图可见
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			LoginUser login = SessionManager.getInstance().getLogin();
			if (attentionItems.size() == 0) {
				loadAttentionList(true, false);
			} else if (login == null) {
				listItems.removeAll(attentionItems);
				attentionItems.remove(0);
				listItems.addAll(attentionItems);
				attentionItems.clear();
				adapter.notifyDataSetChanged();
			}

			if (listItems.size() == 0) {
				// Uses isFirstLoad false, so CircleLoadCallback appends and adds the second group
				// row itself.
				loadNoAttentionList(true, false);
			}
		}
	}

}
