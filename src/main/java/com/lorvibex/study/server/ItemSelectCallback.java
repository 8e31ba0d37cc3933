/*
 * Receives the filter choices for ServiceSearchItemSelectActivity. A load replaces the activity's
 * item list in place and refreshes the adapter, and a failure shows its message as a toast.
 */
package com.lorvibex.study.server;

import com.lorvibex.study.util.ToastUtil;

import java.util.List;

/**
 * Puts the loaded filter choices in the picker's list.
 */
class ItemSelectCallback {

	private final ServiceSearchItemSelectActivity activity;

	ItemSelectCallback(ServiceSearchItemSelectActivity activity) {
		this.activity = activity;
	}

	void onLoaded(List<ServiceSearchItem> items) {
		activity.items.clear();
		activity.items.addAll(items);
		activity.adapter.notifyDataSetChanged();
	}

	void onFailed(String message) {
		ToastUtil.show(activity, message);
	}
}
