/*
 * Adapter that lists education levels by title. It reuses the country row layout with its checkbox
 * hidden. getView inflates a row only when no view is recycled and sets the title on every call.
 */
package com.lorvibex.study.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorvibex.study.R;

/**
 * 学历适配器
 *
 */
public class EdduAdapter extends BaseAdapter {
	
	Context			context;
	LxyxData.Edducation[]	items;
	LayoutInflater	inflater;
	
	/**
	 * Each entry is copied into a new LxyxData.Edducation from its code and title, so the adapter
	 * holds its own array.
	 */
	public EdduAdapter(Context context, LxyxData.Edducation[] country) {
		this.context = context;
		
		int length = country.length;
		items = new LxyxData.Edducation[length];
		for(int i = 0; i < length; i++) {
			items[i] = new LxyxData.Edducation(country[i].code, country[i].title);
		}
		
		inflater = LayoutInflater.from(context);
		
	}
	

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the Edducation entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No view holder is kept, so findViewById runs for the title on every bind.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.lxyx_country_item, null);

			CheckBox cb = (CheckBox)convertView.findViewById(R.id.item_cb);
			// Hidden only when inflated; recycled rows stay hidden because this adapter never
			// shows the checkbox.
			cb.setVisibility(View.GONE);

		}
		
		// 复用的视图也要刷新标题
		TextView title = (TextView)convertView.findViewById(R.id.item_title);
		title.setText(items[position].title);

		return convertView;
	}

}
