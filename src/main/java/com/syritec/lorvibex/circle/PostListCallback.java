/*
 * Applies one page of circle posts to PostListFragment. A pull-down refresh clears the list first.
 * Each page moves offset forward by the number of posts received, so the next request starts after
 * them. On failure no more pages are requested, and the empty view appears only if nothing is
 * listed.
 */
package com.syritec.lorvibex.circle;

import android.view.View;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.PostResponse;

class PostListCallback implements CompletionCallback {

	final PostListFragment fragment;
	
	final boolean pulldown;
	
	PostListCallback(PostListFragment fragment, boolean pulldown) {
		this.fragment = fragment;
		this.pulldown = pulldown;
	}
	
	@Override
	public <T> void onSuccess(T response) {
		PostResponse postResponse = (PostResponse) response;
		if (postResponse != null && postResponse.result != null) {
			if (pulldown) {
				fragment.items.clear();
			}
			fragment.items.addAll(postResponse.result);
			// With offset 20, a page of 10 posts sets offset to 30.
			fragment.offset += postResponse.result.size();
			
			if (fragment.items.size() > 0) {
				fragment.emptyView.setVisibility(View.GONE);
				fragment.adapter.notifyDataSetChanged();
			} else {
				fragment.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public <T> void onFailure() {
		// The flag is also shown on the list, which uses it for its end-of-list text.
		fragment.noMoreData = true;
		fragment.listView.setNoMoreText(fragment.noMoreData);
		if (fragment.items.size() == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
