/*
 * Applies one page of the user's posts to PostListFragment. A pull refresh clears the list first,
 * each successful page appends its results and advances page, and the empty view follows the list
 * size.
 */
package com.syritec.lorvibex.my;

import android.view.View;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.PostResponse;

class PostListCallback  implements CompletionCallback{

    final PostListFragment fragment;
    final boolean refresh;

    PostListCallback(PostListFragment fragment, boolean refresh){
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public <T> void onFailure() {
        // A failure is treated as the end of the data: the footer shows the no-more text, and the
        // empty view appears only if nothing is loaded.
        fragment.noMoreData = true;
        fragment.listView.setNoMoreText(fragment.noMoreData);
        if (fragment.items.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public <T> void onSuccess(T result) {
        PostResponse response = (PostResponse) result;
        if (response != null && response.result != null) {
            if (refresh) {
                fragment.items.clear();
            }
            fragment.items.addAll(response.result);
            // Advances only after a result arrives. For example, page 1 returning posts makes the
            // next loadData ask for page 2.
            fragment.page++;
            if(fragment.items.size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            // A null response or result shows the empty view without touching items or page.
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
