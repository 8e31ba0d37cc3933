/*
 * Opens MineFileDetailActivity for a tapped material. It passes the item's pic value as imgUrl and
 * its info value as remark, both read from the activity's JSON item list.
 */
package com.lorvibex.study.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * A tap on a material shows its picture and remark.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final MyMaterialActivity activity;

	ItemClickListener(MyMaterialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the activity's items list, which must be in the adapter's order.
		JSONObject item = activity.items.get(position);
		Intent intent = new Intent(activity, MineFileDetailActivity.class);
		intent.putExtra("imgUrl", item.optString("pic"));
		intent.putExtra("remark", item.optString("info"));
		activity.startActivity(intent);
	}
}
