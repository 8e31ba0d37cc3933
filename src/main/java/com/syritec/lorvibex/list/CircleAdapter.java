/*
 * Serves the circle rows held in the fragment's listItems to a pinned-header list view, and builds
 * each row through the fragment's buildItemView. Rows whose mIsGroup is set split the data into
 * sections. getSectionForPosition counts those rows, and getPinnedHeaderState uses the count to
 * tell the list when the next group row reaches the pinned header. The adapter keeps no data of
 * its own, so the fragment must call notifyDataSetChanged after it edits listItems.
 */
package com.syritec.lorvibex.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.baoyz.swipemenulistview.PinnedHeaderListView;
import com.baoyz.swipemenulistview.PinnedHeaderListView.PinnedHeaderAdapter;
import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.Circle;

public final class CircleAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderAdapter {
	final CircleListFragment fragment;

	public CircleAdapter(CircleListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * 查找组项的位置
	 */
	private int findGroupPosition(int groupPosition) {
		// Walks listItems counting group rows and returns the index of the one with the given
		// ordinal. It returns 0 when there are fewer groups. With rows [G, a, G, b], ordinal 1
		// gives 2.
		int groupCount = 0;
		for (int index = 0; index < fragment.listItems.size(); index++) {
			if (fragment.listItems.get(index).mIsGroup) {
				if (groupPosition == groupCount) {
					return index;
				}
				groupCount++;
			}
		}
		return 0;
	}

	/**
	 * 返回该位置上分区头的状态
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		if (position < 0 || fragment.listItems.size() == 0) {
			return 0;
		}
		// With rows [G, a, G, b], position 1 is in section 0 and the next group is at 2, so state
		// 2 is returned. When no later group exists, findGroupPosition gives 0, no non-negative
		// position matches, and the state stays 1.
		int section = getSectionForPosition(position);
		int sectionPosition = findGroupPosition(section + 1);
		if (sectionPosition != -1) {
			if (position == sectionPosition - 1) {
				return 2;
			}
		}
		return 1;
	}

	/**
	 * 设置分区头的导航
	 */
	@Override
	public void configurePinnedHeader(View headerView, int position, int alpha) {
		if (headerView == null) {
			return;
		}
		// Positions up to attentionItems.size() - 2 show the first name. With four attention
		// entries, positions 0 to 2 show it and 3 onward show the second name.
		String text = fragment.firstGroupName;
		if (position > fragment.attentionItems.size() - 2) {
			text = fragment.secondGroupName;
		}
		TextView groupTextView = (TextView) headerView.findViewById(R.id.text);
		groupTextView.setText(text);
	}

	public Circle getItemAt(int position) {
		return fragment.listItems.get(position);
	}

	@Override
	public int getCount() {
		return fragment.listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int groupIndex) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Counting starts at -1, so the first group row maps to section 0 and rows before any
		// group give -1. position must be below getCount() or the get call throws.
		int groupCount = -1;
		for (int index = 0; index <= position; index++) {
			Circle item = fragment.listItems.get(index);
			if (item.mIsGroup) {
				groupCount++;
			}
		}
		return groupCount;
	}

	@Override
	public Object[] getSections() {
		return new Object[0];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return fragment.buildItemView(position, convertView, parent);
	}

	@Override
	public void onScroll(AbsListView listview, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Lets the pinned list move or swap its header for the row now at the top.
		if (listview instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) listview).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
