/*
 * Handles the response to the followed-circles request. It replaces the attention block at the
 * head of listItems with a group row followed by the returned circles, and first drops any other
 * rows with the same id. A failed, null or empty response removes the whole block.
 */
package com.syritec.lorvibex.list;

import android.view.View;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.Circle;
import com.syritec.lorvibex.bean.CircleResponse;

class CircleAttentionCallback implements CompletionCallback {
	final CircleListFragment fragment;

	CircleAttentionCallback(CircleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public <T> void onFailure() {
		// 加载自己关注的列表项失败后，清空自己关注的列表的数据
		fragment.listItems.removeAll(fragment.attentionItems);
		fragment.attentionItems.clear();
		fragment.adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccess(T obj) {
		CircleResponse response = (CircleResponse) obj;
		// A null or empty result clears the attention section as a failure does.
		if (response != null && response.result != null && response.result.size() > 0) {
			// 移除所有关注项
			fragment.listItems.removeAll(fragment.attentionItems);
			fragment.attentionItems.clear();
			// 替换所有关注项
			for (int ii = 0; ii < response.result.size(); ii++) {
				Circle circle = response.result.get(ii);

				// Each returned circle needs a non-null id for equals. jj steps back after a
				// removal so that the row shifted into that index is checked too.
				for (int jj = 0; jj < fragment.listItems.size(); jj++) {
					Circle item = fragment.listItems.get(jj);
					if (circle.id.equals(item.id)) {
						// 移除与关注项重复的列表项
						fragment.listItems.remove(item);
						jj--;
					}
				}

			}
			// The group row goes first, so attentionItems.size() counts it and the block's indices
			// match the head of listItems.
			fragment.attentionItems.add(new Circle(fragment.firstGroupName));
			fragment.attentionItems.addAll(response.result);
			fragment.listItems.addAll(0, fragment.attentionItems);

			fragment.loadingView.setVisibility(View.GONE);
			fragment.adapter.notifyDataSetChanged();
		} else {
			onFailure();
		}
	}

}
