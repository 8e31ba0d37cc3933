/*
 * Adapts a list of HallMessage to hall rows that show name, content and date. The list given to
 * the constructor is kept by reference, and LoadHallTask clears and refills it in place, so
 * whoever changes it must then update the list view.
 */
package com.lorvibex.study.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvibex.study.R;

import java.util.List;

/**
 * The hall's rows: writer, message and date; an expert's (role 3) name stands out.
 */
public class RoomAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Package-private so that LoadHallTask can refill this very list.
	 */
	final List<HallMessage> messages;

	public RoomAdapter(Context context, List<HallMessage> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public HallMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.consult_room_item, parent, false);
		HallMessage message = getItem(position);
		TextView name = (TextView) view.findViewById(R.id.room_name);
		name.setText(message.getName());
		// Role 3 gets orange_normal and every other role gets gray_tip; the color is set on every
		// call because rows are recycled.
		name.setTextColor(context.getResources().getColor(message.getRole() == 3 ? R.color.orange_normal : R.color.gray_tip));
		((TextView) view.findViewById(R.id.room_content)).setText(message.getContent());
		((TextView) view.findViewById(R.id.room_date)).setText(message.getDate());
		return view;
	}
}
