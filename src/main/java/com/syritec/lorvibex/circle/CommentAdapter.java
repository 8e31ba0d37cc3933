/*
 * Backs the post's comment list with the activity's postComments, read live on each call, and
 * hands row building to getCommentView.
 */
package com.syritec.lorvibex.circle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Lists the post's comments; with none, it shows the activity's emptyView as its only row.
 */
public final class CommentAdapter extends BaseAdapter {

	final PostDetailActivity activity;

	public CommentAdapter(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reports one row when there are no comments, so the placeholder still appears; getItem
		// returns null for that row.
		return activity.postComments.size() == 0 ? 1 : activity.postComments.size();
	}

	@Override
	public Object getItem(int i) {
		return activity.postComments.size() == 0 ? null : activity.postComments.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View savedView, ViewGroup parent) {
		if (activity.postComments.size() == 0) {
			// Returns the same emptyView instance each time and ignores savedView.
			return activity.emptyView;
		}
		return activity.getCommentView(position, savedView, parent);
	}
}
