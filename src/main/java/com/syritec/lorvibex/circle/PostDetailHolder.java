/*
 * Caches the child views of a post detail layout for PostDetailActivity, looking each one up once
 * by id. Like CircleViewHolder, it stores itself as the view's tag, so code that holds only the
 * view can get the holder back. Any id missing from the inflated layout leaves its field null.
 */
package com.syritec.lorvibex.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.view.RoundImageView;

class PostDetailHolder {
	final PostDetailActivity activity;
	public View container;
	public LinearLayout picLayout;
	public TextView authorText;
	public TextView timeText;
	public TextView readCountText;
	public TextView commentCountText;
	public TextView praiseCountText;
	public TextView typeText;
	public TextView levelText;
	public TextView titleText;
	public TextView contentText;
	public TextView countText;
	public RoundImageView avatarView;
	public ImageView typeIcon;

	public PostDetailHolder(PostDetailActivity activity, View view) {
		this.activity = activity;
		this.container = view.findViewById(R.id.type_container);
		// pic_layout is cast to LinearLayout, so in the layout it must be a LinearLayout or a
		// subclass, otherwise construction throws ClassCastException.
		this.picLayout = (LinearLayout) view.findViewById(R.id.pic_layout);

		this.authorText = (TextView) view.findViewById(R.id.author);
		this.timeText = (TextView) view.findViewById(R.id.time);
		this.readCountText = (TextView) view.findViewById(R.id.read_count);
		this.commentCountText = (TextView) view
				.findViewById(R.id.comment_count);
		this.praiseCountText = (TextView) view
				.findViewById(R.id.praise_count);

		this.typeText = (TextView) view.findViewById(R.id.type);
		this.levelText = (TextView) view.findViewById(R.id.level);
		this.titleText = (TextView) view.findViewById(R.id.title);
		this.contentText = (TextView) view.findViewById(R.id.content);
		this.countText = (TextView) view.findViewById(R.id.posts_count);

		// The avatar element must be a RoundImageView, otherwise this cast fails.
		this.avatarView = (RoundImageView) view.findViewById(R.id.avatar);
		this.typeIcon = (ImageView) view.findViewById(R.id.set_top);

		view.setTag(this);
	}
}
