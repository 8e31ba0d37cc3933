// Stand-in for the list library's XListView (a modified fork no registry serves): a ListView with pull to refresh and a load-more footer.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Row 0 is the refresh header: pulling down from the top opens it, and releasing it past its
 * full height calls onRefresh() until stopRefresh(). The footer, last row, calls onLoadMore() when tapped or
 * when the list is pulled up from the bottom, until stopLoadMore().
 */
public class XListView extends ListView {

    private final LinearLayout headerContent;

    private final TextView headerHint;

    private final TextView headerTime;

    private final TextView footerText;

    private final int pullHeight;

    private IXListViewListener listener;

    private boolean pullRefreshEnabled = true;

    private boolean pullLoadEnabled;

    private boolean refreshing;

    private boolean loadingMore;

    private boolean noMore;

    private float lastY = -1;

    private float pulledUp;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        pullHeight = (int) (60 * getResources().getDisplayMetrics().density);

        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        headerContent.setPadding(0, 0, 0, padding);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerContent.addView(headerHint);
        headerTime = new TextView(context);
        headerContent.addView(headerTime);
        LinearLayout header = new LinearLayout(context);
        header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(padding, padding * 2, padding, padding * 2);
        footerText.setText("查看更多");
        footerText.setVisibility(View.GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footer = new LinearLayout(context);
        footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) {
            stopRefresh();
        }
    }

    /** Shows or hides the footer. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最后更新时间：" + time);
    }

    /** true: the footer says that there is nothing more to load. */
    public void setNoMoreText(boolean noMore) {
        this.noMore = noMore;
        if (!loadingMore) {
            footerText.setText(noMore ? "没有更多了" : "查看更多");
        }
    }

    public void stopRefresh() {
        refreshing = false;
        headerHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerText.setText(noMore ? "没有更多了" : "查看更多");
    }

    private void startLoadMore() {
        if (pullLoadEnabled && !loadingMore) {
            loadingMore = true;
            footerText.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    /**
     * Heights change at once in this stub, whereas the library's XListView slides the header back
     * to its resting height with a Scroller animation.
     */
    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        params.height = Math.max(0, height);
        headerContent.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        int height = headerContent.getLayoutParams().height;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulledUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    setHeaderHeight(height + (int) (dy / 1.8f));
                    headerHint.setText(height > pullHeight ? "松开刷新数据" : "下拉刷新");
                    setSelection(0);
                } else if (getLastVisiblePosition() == getCount() - 1 && dy < 0) {
                    pulledUp -= dy;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pullRefreshEnabled && !refreshing && height > 0) {
                    if (height > pullHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        headerHint.setText("正在刷新...");
                        setHeaderHeight(pullHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (pulledUp > pullHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoadMore();
                }
                pulledUp = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {

        /** Pull to refresh was released. */
        void onRefresh();

        /** More rows are wanted. */
        void onLoadMore();
    }
}
