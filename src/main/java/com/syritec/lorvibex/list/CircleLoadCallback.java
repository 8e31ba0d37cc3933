/*
 * Handles a page of unfollowed circles. A refresh rebuilds listItems as the attention block plus a
 * second group row; any other page is appended. Each non-empty page advances the page counter. An
 * empty page marks the end of data. A failure either ends load-more or, outside load-more, trims
 * the list back to the attention block.
 */
package com.syritec.lorvibex.list;

import android.view.View;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.Circle;
import com.syritec.lorvibex.bean.CircleResponse;

class CircleLoadCallback implements CompletionCallback {
	final CircleListFragment fragment;
	final boolean isRefresh;

	CircleLoadCallback(CircleListFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public <T> void onFailure() {
		if (fragment.loadingMore) {
			fragment.noMoreData = true;
			fragment.listView.setNoMoreText(fragment.noMoreData);
		} else {
			// 清空非关注列表项
			fragment.listItems.clear();
			fragment.listItems.addAll(fragment.attentionItems);
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.loadingMore = false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccess(T obj) {
		CircleResponse response = (CircleResponse) obj;
		// A null response or null result changes nothing.
		if (response != null && response.result != null) {
			if (response.result.size() > 0) {
				if (isRefresh) {
					// 移除所有非关注项
					fragment.listItems.clear();
					fragment.listItems.addAll(fragment.attentionItems);
					// 添加分组项
					fragment.listItems.add(new Circle(fragment.secondGroupName));
				}

				// After a refresh the list already holds one more entry than attentionItems, so no
				// second group row is added here. With 3 attention entries and a list of 3, one is
				// added. With no attention entries, the group row is added only to an empty list.
				if (fragment.attentionItems.size() > 0) {
					if (fragment.listItems.size() <= fragment.attentionItems.size()) {
						fragment.listItems.add(new Circle(fragment.secondGroupName));
					}
				} else if (fragment.listItems.size() == 0) {
					fragment.listItems.add(new Circle(fragment.secondGroupName));
				}

				fragment.listItems.addAll(response.result);
				fragment.page++;
				fragment.loadingView.setVisibility(View.GONE);
				fragment.adapter.notifyDataSetChanged();
				fragment.noMoreData = false;
			} else {
				fragment.noMoreData = true;
				fragment.listView.setNoMoreText(fragment.noMoreData);
			}
		}
	}

}
