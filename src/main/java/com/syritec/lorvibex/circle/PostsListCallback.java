/*
 * Applies a page of posts to CircleFragment. On success it can clear items first, then appends the
 * page, advances offset by the page size and refreshes the adapter. On failure it marks the list
 * as having no more data.
 */
package com.syritec.lorvibex.circle;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.PostResponse;

class PostsListCallback implements CompletionCallback {
	final CircleFragment fragment;
	final boolean reset;

	PostsListCallback(CircleFragment fragment, boolean reset) {
		this.fragment = fragment;
		this.reset = reset;
	}

	@Override
	public <T> void onFailure() {
		fragment.noMoreData = true;
		fragment.listView.setNoMoreText(fragment.noMoreData);

	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccess(T response) {
		PostResponse res = (PostResponse) response;
		if (res != null && res.result != null) {

			if (reset) {
				fragment.items.clear();
			}

			fragment.items.addAll(res.result);
			// An offset of 20 plus a 10-post page gives 30 for the next loadData.
			fragment.offset += res.result.size();
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
