/*
 * Holds the views of one post row, found once and stored as the row's tag so
 * PostListFragment.createItemView can reuse them. The type label is always made visible and the
 * type icon hidden when the holder is built, and createItemView does not change either.
 */
package com.syritec.lorvibex.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.view.RoundImageView;

class PostViewHolder{

	final PostListFragment fragment;
	
	public View headerView;
	
	public View picContainer;
	
	public TextView nickNameView;
	
	public TextView createTimeView;
	
	public ImageView typeIcon;
	
	public TextView typeLabel;
	
	public TextView typeView;
	
	public TextView titleView;
	
	public TextView sourceView;

	public TextView contentView;
	
	public TextView picCountView;

	public TextView readCountView;

	public TextView commentCountView;

	public TextView goodCountView;
	
	public RoundImageView avatarView;
	
	public ImageView picView1;
	
	public ImageView picView2;
	
	public ImageView picView3;

	public PostViewHolder(PostListFragment fragment, View view) {
		this.fragment = fragment;
		headerView = view.findViewById(R.id.headerPanel);
		picContainer = view.findViewById(R.id.picContainer);
		nickNameView = (TextView) view.findViewById(R.id.nick_name);
		createTimeView = (TextView) view.findViewById(R.id.create_time);
		
		typeLabel = (TextView) view.findViewById(R.id.typeLabel);
		typeLabel.setVisibility(View.VISIBLE);
		typeView = (TextView) view.findViewById(R.id.type);
		
		titleView = (TextView) view.findViewById(R.id.title);
		contentView = (TextView) view.findViewById(R.id.content);
		sourceView = (TextView) view.findViewById(R.id.source);
		picCountView = (TextView) view.findViewById(R.id.total_picture);
		readCountView = (TextView) view.findViewById(R.id.read_count);
		commentCountView = (TextView) view.findViewById(R.id.comment_count);
		goodCountView = (TextView) view.findViewById(R.id.good_count);
		avatarView = (RoundImageView) view.findViewById(R.id.avatarView);
		typeIcon = (ImageView) view.findViewById(R.id.type_icon);
		typeIcon.setVisibility(View.GONE);
		picView1 = (ImageView) view.findViewById(R.id.picView1);
		picView2 = (ImageView) view.findViewById(R.id.picView2);
		picView3 = (ImageView) view.findViewById(R.id.picView3);
		
		// The tag is set last, so getTag on a recycled row returns a holder whose views are all
		// filled.
		view.setTag(this);
	}
}
