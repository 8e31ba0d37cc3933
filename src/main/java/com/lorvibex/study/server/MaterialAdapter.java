/*
 * Binds a list of JSON material objects to material_item rows, one per entry in list order. Each
 * row shows the info text, and ImageLoader loads its picture through the given handler, using a
 * cache that belongs to this adapter.
 */
package com.lorvibex.study.server;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvibex.study.R;
import com.lorvibex.study.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The rows of my materials: the picture and its remark.
 */
public class MaterialAdapter extends BaseAdapter {

	private final MyMaterialActivity activity;
	private final List<JSONObject> items;
	private final Handler handler;
	/**
	 * Passed to ImageLoader for every row and kept for as long as the adapter lives.
	 */
	private final Map<String, Bitmap> imageCache = new HashMap<String, Bitmap>();

	public MaterialAdapter(MyMaterialActivity activity, List<JSONObject> items, Handler handler) {
		this.activity = activity;
		this.items = items;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public JSONObject getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they stand, so the text and the picture are set again for
		// each position.
		View view = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.material_item, parent, false);
		JSONObject item = items.get(position);
		((TextView) view.findViewById(R.id.material_info)).setText(item.optString("info"));
		String pic = item.optString("pic");
		// The same address goes in twice, once as the picture to load and once as its cache key.
		ImageLoader.loadImage(activity, (ImageView) view.findViewById(R.id.material_pic), pic, handler, imageCache, pic);
		return view;
	}
}
