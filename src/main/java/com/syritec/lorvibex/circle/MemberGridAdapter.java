/*
 * Backs a grid of Friend members. setMembers replaces the whole list and refreshes the grid, and
 * getView fills each cell with an avatar loaded through the fragment's bitmapUtils and a display
 * name, inflating cells from the fragment's activity.
 */
package com.syritec.lorvibex.circle;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.Friend;
import com.syritec.lorvibex.view.RoundImageView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * One grid of circle members, each cell an avatar over a name.
 */
public class MemberGridAdapter extends BaseAdapter {

	final CircleMemberFragment fragment;

	/**
	 * The adapter's own list; setMembers copies entries into it rather than keeping the caller's
	 * collection.
	 */
	final ArrayList<Friend> members = new ArrayList<Friend>();

	public MemberGridAdapter(CircleMemberFragment fragment) {
		this.fragment = fragment;
	}

	public void setMembers(Collection<Friend> members) {
		this.members.clear();
		this.members.addAll(members);
		notifyDataSetChanged();
	}

	public Friend getMember(int position) {
		return members.get(position);
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return getMember(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A cell is inflated only when the grid offers no recycled view, and a recycled cell's
		// avatar and name are overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.member_grid_item, null);
		}
		// The name shown falls back to username when nick_name is null or empty.
		Friend member = members.get(position);
		fragment.bitmapUtils.display((RoundImageView) convertView.findViewById(R.id.iv_avatar), member.avatarurl);
		((TextView) convertView.findViewById(R.id.tv_name))
				.setText(TextUtils.isEmpty(member.nick_name) ? member.username : member.nick_name);
		return convertView;
	}
}
