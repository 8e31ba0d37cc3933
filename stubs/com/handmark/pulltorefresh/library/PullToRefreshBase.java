// Stand-in for the pull-to-refresh list library (not served by any registry): holds the refreshable view and a footer that asks the listener for more.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<V extends View> extends LinearLayout {

    public enum Mode {
        PULL_UP_TO_REFRESH
    }

    /** The refresh listener: pull down, and pull up (load more). */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final V refreshableView;

    private final TextView footer;

    private Mode mode;

    private OnRefreshListener2<V> listener;

    private boolean refreshing;

    private String pullLabel = "";

    private String refreshingLabel = "";

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pullUp();
            }
        });
        addFooter(footer);
    }

    /** Creates the view that scrolls the content. */
    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    /** Places the loading footer at the end of the content. */
    protected abstract void addFooter(View footer);

    public final V getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        footer.setVisibility(mode == Mode.PULL_UP_TO_REFRESH ? VISIBLE : GONE);
        showLabel();
    }

    public final void setOnRefreshListener(OnRefreshListener2<V> listener) {
        this.listener = listener;
    }

    public void setPullLabel(String label) {
        pullLabel = label;
        showLabel();
    }

    /** Sets the release label; nothing is pulled here, so it is never shown. */
    public void setReleaseLabel(String label, Mode mode) {
    }

    /** Sets the label shown while loading. */
    public void setRefreshingLabel(String label, Mode mode) {
        refreshingLabel = label;
        showLabel();
    }

    public TextView getFooterLoadingView() {
        return footer;
    }

    /** Ends the loading started by the footer, showing the pull label again. */
    public final void onRefreshComplete() {
        refreshing = false;
        showLabel();
    }

    /** Asks the listener for more, unless a load is running. */
    protected final void pullUp() {
        if (mode != Mode.PULL_UP_TO_REFRESH || refreshing || listener == null) {
            return;
        }
        refreshing = true;
        showLabel();
        listener.onPullUpToRefresh(this);
    }

    private void showLabel() {
        footer.setText(refreshing ? refreshingLabel : pullLabel);
    }
}
