package com.lorvibex.study.server;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a material asks whether to delete it.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final MyMaterialActivity activity;

	ItemLongClickListener(MyMaterialActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.confirmDelete(activity.items.get(position).optString("id"), position);
		return true;
	}
}
