// Stand-in for the list library's SwipeMenuListView (a modified fork no registry serves): an XListView whose rows open a menu when swiped left.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Once a menu creator is set, each row is wrapped together with a menu built by SwipeMenuCreator.create; a
 * horizontal swipe slides the row aside to show the menu, and a tap on a menu item calls
 * onMenuItemClick(position, menu, index). Positions are those of the adapter given to setAdapter.
 */
public class SwipeMenuListView extends XListView {

    private final int touchSlop;

    private SwipeMenuCreator menuCreator;

    private OnMenuItemClickListener menuItemClickListener;

    private OnSwipeListener swipeListener;

    private float downX;

    private float downY;

    private MenuRow touchedRow;

    private MenuRow openRow;

    private int startOffset;

    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    public void setOnSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipe(ev) || super.onTouchEvent(ev);
    }

    /** Follows a horizontal swipe on a row; true while ev belongs to one. */
    private boolean swipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchedRow = child instanceof MenuRow ? (MenuRow) child : null;
                if (openRow != null && openRow != touchedRow) {
                    openRow.setOffset(0);
                    openRow = null;
                }
                startOffset = touchedRow == null ? 0 : touchedRow.offset;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touchedRow == null) {
                    return false;
                }
                float dx = ev.getX() - downX;
                if (!swiping) {
                    if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
                        return false;
                    }
                    swiping = true;
                    if (swipeListener != null) {
                        swipeListener.onSwipeStart(touchedRow.position);
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    requestDisallowInterceptTouchEvent(true);
                }
                touchedRow.setOffset(startOffset - (int) dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                // The row snaps fully open or shut as soon as the finger lifts here, while the
                // public SwipeMenuListView animates the menu open or closed with a Scroller.
                touchedRow.setOffset(touchedRow.offset > touchedRow.menuWidth / 2 ? touchedRow.menuWidth : 0);
                openRow = touchedRow.offset > 0 ? touchedRow : null;
                if (swipeListener != null) {
                    swipeListener.onSwipeEnd(touchedRow.position);
                }
                return true;
        }
        return false;
    }

    private void onMenuItemClick(MenuRow row, int index) {
        boolean keepOpen = menuItemClickListener != null && menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            row.setOffset(0);
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    /** A row: the adapter's view, with the menu to its right, out of sight until swiped. */
    private final class MenuRow extends FrameLayout {

        final SwipeMenu menu;

        final LinearLayout menuView;

        View content;

        int menuWidth;

        int offset;

        int position;

        MenuRow(View content, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.menu = menu;
            menuView = new LinearLayout(getContext());
            for (int k = 0; k < menu.items.size(); k++) {
                SwipeMenuItem item = menu.items.get(k);
                // Each menu item becomes a plain TextView showing only its title, whereas the
                // public library's menu view lays out an item's icon and its title.
                TextView itemView = new TextView(getContext());
                itemView.setGravity(Gravity.CENTER);
                itemView.setBackground(item.background);
                itemView.setText(item.title);
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                itemView.setTextColor(item.titleColor);
                final int index = k;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(MenuRow.this, index);
                    }
                });
                menuView.addView(itemView, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
                menuWidth += item.width;
            }
            addView(menuView, new FrameLayout.LayoutParams(menuWidth, LayoutParams.MATCH_PARENT, Gravity.END));
            setContent(content);
            setOffset(0);
        }

        void setContent(View view) {
            if (content != null) {
                removeView(content);
            }
            content = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            addView(view, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, params == null ? LayoutParams.WRAP_CONTENT : params.height));
        }

        /** Slides the row offset pixels to the left, between 0 (closed) and menuWidth (open). */
        void setOffset(int offset) {
            this.offset = Math.max(0, Math.min(menuWidth, offset));
            content.setTranslationX(-this.offset);
            menuView.setTranslationX(menuWidth - this.offset);
        }
    }

    private final class MenuAdapter implements WrapperListAdapter {

        final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (menuCreator == null) {
                return adapter.getView(position, convertView, parent);
            }
            MenuRow row;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                View content = adapter.getView(position, row.content, parent);
                if (content != row.content) {
                    row.setContent(content);
                }
                row.setOffset(0);
                if (openRow == row) {
                    openRow = null;
                }
            } else {
                SwipeMenu menu = new SwipeMenu();
                // The new menu carries no view type here, while the public library sets the menu's
                // view type from the adapter's getItemViewType(position) before calling create.
                menuCreator.create(menu);
                row = new MenuRow(adapter.getView(position, convertView, parent), menu);
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    public interface OnMenuItemClickListener {

        /** A tap on item index of the menu of the row at position; false closes the menu. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {

        /** A horizontal swipe started on the row at position. */
        void onSwipeStart(int position);

        /** The swipe on the row at position ended. */
        void onSwipeEnd(int position);
    }
}
