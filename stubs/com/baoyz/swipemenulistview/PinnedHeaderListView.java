// Stand-in for the list library's PinnedHeaderListView (a modified fork no registry serves): an XListView that pins the current section's header at its top.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * The adapter, when it is a PinnedHeaderAdapter, tells for each row whether the pinned header shows (1), is
 * pushed up by the next section (2) or is hidden (0), and fills it in. The app calls configureHeaderView(int) from
 * its scroll listener with the first visible list position; the rows before the adapter's
 * (the refresh header) count as position -1 and lower.
 */
public class PinnedHeaderListView extends XListView {

    private View header;

    private PinnedHeaderAdapter pinnedAdapter;

    private boolean headerVisible;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        header = view;
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    /** Places the pinned header for the given first visible list position. */
    public void configureHeaderView(int firstVisible) {
        if (header == null || pinnedAdapter == null) {
            return;
        }
        int position = firstVisible - getHeaderViewsCount();
        int top = 0;
        int alpha = 255;
        switch (pinnedAdapter.getPinnedHeaderState(position)) {
            case 0:
                headerVisible = false;
                return;
            case 2:
                View first = getChildAt(0);
                int height = header.getHeight();
                if (first != null && first.getBottom() < height) {
                    top = first.getBottom() - height;
                    alpha = 255 * (height + top) / height;
                }
                break;
        }
        pinnedAdapter.configurePinnedHeader(header, position, alpha);
        if (header.getTop() != top) {
            header.layout(0, top, header.getMeasuredWidth(), top + header.getMeasuredHeight());
        }
        headerVisible = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header != null) {
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, header, getDrawingTime());
        }
    }

    public interface PinnedHeaderAdapter {

        /** State of the pinned header for the row at position: 0 hidden, 1 shown, 2 pushed up by the next section. */
        int getPinnedHeaderState(int position);

        /** Fills header for the row at position; alpha runs from 0 to 255. */
        void configurePinnedHeader(View header, int position, int alpha);
    }
}
