/*
 * Adapter for a checklist of countries. The constructor copies each country's code and title into
 * a listData row and marks as checked the rows whose code matches a code in the selected list.
 * getView binds each row's title and checkbox and attaches a CountryCheckedListener for that
 * position. getItems exposes the rows so callers can read the checked flags.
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

import java.io.Serializable;

/**
 * 国家适配器
 *
 */
public class CountryAdapter extends BaseAdapter {
	
	Context			context;
	listData[]		items;
	LayoutInflater	inflater;
	
	/**
	 * Each selected code is compared with every country code. For countries A, B, C and selected
	 * [C], the flags become 0, 0, 1. Selected codes not in the country list are ignored, and
	 * duplicate selections just set the same flag again.
	 */
	public CountryAdapter(Context context, LxyxData.Country[] country, LxyxData.Country[] selected) {
		this.context = context;
		
		int length = country.length;
		items = new listData[length];
		for(int i = 0; i < length; i++) {
			items[i] = new listData();
			items[i].countryId = country[i].code;
			items[i].countryName = country[i].title;
			items[i].checked = 0;
		}
		
		inflater = LayoutInflater.from(context);
		
		int selectedCount = selected.length;
		for(int i = 0; i < selectedCount; i++) {
			String selectedCode = selected[i].code;
			for(int j = 0; j < length; j++) {
				String countryCode = country[j].code;
				if(selectedCode.equals(countryCode)) {
					items[j].checked = 1;
				}
			}
		}
		
	}
	
	public listData[] getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the listData row; use getItems for the row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			CountryViewHolder holder;
			holder = new CountryViewHolder();
			convertView = inflater.inflate(R.layout.lxyx_country_item, null);

			holder.title = (TextView)convertView.findViewById(R.id.item_title);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.item_cb);

			convertView.setTag(holder);
		}
		
		CountryViewHolder holder = (CountryViewHolder)convertView.getTag();
		holder.title.setText(items[position].countryName);
		
		// Recycled views get a fresh listener bound to the current position. Because it is
		// attached before setChecked, a state change made just below is reported to this
		// position's listener.
		holder.checkBox.setOnCheckedChangeListener(new CountryCheckedListener(this, position));
		if(items[position].checked == 1) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		
		return convertView;
	}

	public static class listData implements Serializable {
	    private static final long serialVersionUID = -6616391268056784702L;

	    String		countryId;
	    String		countryName;
	    /**
	     * 1 means selected and 0 means not; the constructor sets no other value.
	     */
	    int			checked;

	}
}
