/*
 * Shows a list of CoinRecord in coin_record_item rows, one per record in list order, with the
 * title, amount and time as plain text. The list is the caller's own instance, read on every call.
 */
package com.lorvibex.study.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvibex.study.R;

import java.util.List;

/**
 * The rows of the coin record list: title, amount and time.
 */
public class CoinRecordAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<CoinRecord> records;

	public CoinRecordAdapter(Context context, CoinRecordActivity activity, List<CoinRecord> records) {
		// The inflater comes from the context argument, and the activity argument is not stored.
		this.inflater = LayoutInflater.from(context);
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public CoinRecord getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row has all three texts overwritten, so nothing from its earlier record stays
		// on screen.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.coin_record_item, parent, false);
		CoinRecord record = records.get(position);
		((TextView) view.findViewById(R.id.coin_record_title)).setText(record.getTitle());
		((TextView) view.findViewById(R.id.coin_record_money)).setText(record.getMoney());
		((TextView) view.findViewById(R.id.coin_record_time)).setText(record.getInputTime());
		return view;
	}
}
