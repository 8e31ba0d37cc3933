/*
 * Base class for pull-to-refresh list screens built on a SwipeMenuListView. createContentView
 * inflates a shared list layout, sets up image caching and a Handler, and attaches a
 * DelegateAdapter. That adapter reads the shared items list and asks the subclass for each row
 * through createItemView. Subclasses fill items in loadData. onRefresh resets paging before
 * calling loadData, while onLoadMore calls it only while noMoreData is false. Both post a runnable
 * 1300 ms later to end the list's loading state.
 */
package com.syritec.lorvibex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.XListView.IXListViewListener;
import com.syritec.lorvibex.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class BaseListFragment extends BaseFragment implements IXListViewListener {

    private Handler handler;
    public SwipeMenuListView listView;
    public View emptyView;
    public BitmapUtils bitmapUtils;
    public DelegateAdapter adapter;
    /**
     * DelegateAdapter reads its size and rows directly from this list, so any change shows only
     * after adapter.notifyDataSetChanged().
     */
    public ArrayList<Object> items = new ArrayList<Object>();

    /**
     * Paging state: onRefresh resets it to offset 0 and page 1; advancing it is left to loadData.
     */
    public int offset = 0;
    public int page = 1;
    public int pageSize = 10;

    public String defaultText;

    /**
     * Formats the current time as two-digit month-day and hour:minute, using the default locale
     * and time zone. The result is shown as the list's refresh time.
     */
    String formatCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(new Date());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_listview, container, false);

        defaultText = getResources().getString(R.string.default_text);

        // Images are cached in memory and on disk. The PauseOnScrollListener below pauses image
        // loading while the list scrolls and while it flings, as set by its two true flags.
        bitmapUtils = new BitmapUtils(getActivity());
        bitmapUtils.configMemoryCacheEnabled(true);
        bitmapUtils.configDiskCacheEnabled(true);

        handler = new Handler();

        emptyView = rootView.findViewById(R.id.empty);

        listView = (SwipeMenuListView) rootView.findViewById(R.id.listView);

        // Runs before the scroll listener and the adapter are attached.
        initViews();

        listView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, true, true));

        // Empty hook that subclasses can override to configure listView before the adapter is set.
        initListView();

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(formatCurrentTime());

        // The adapter is attached last, once items, the listener and the subclass hooks are all in
        // place.
        adapter = new DelegateAdapter(this);
        listView.setAdapter(adapter);

        return rootView;
    }

    public abstract View createItemView(int position, View contentView, ViewGroup parent);

    // pull-to-refresh: reset paging and reload from the first page
    @Override
    public void onRefresh() {
        // Clearing the flag lets onLoadMore request pages again after an earlier load reached the
        // end.
        noMoreData = false;
        listView.setNoMoreText(noMoreData);
        offset = 0;
        page = 1;
        // showdialog is false and clearData is true, so the first page replaces the current items
        // without a dialog.
        loadData(false, true);
        // The delay is fixed and does not wait for the request to finish.
        handler.postDelayed(new ListRefreshRunnable(this), 1300);
    }


    public abstract void loadData(boolean showdialog, boolean clearData);


    // load more: fetch the next page unless everything is already loaded
    @Override
    public void onLoadMore() {
        // Once noMoreData is true, the footer is stopped immediately and no request is made.
        if (!noMoreData) {
            loadData(false, false);
            handler.postDelayed(new LoadMoreRunnable(this), 1300);
        } else {
            listView.stopLoadMore();
        }
    }

    @Override
    public void initViews() {

    }

    public void initListView() {

    }
}
