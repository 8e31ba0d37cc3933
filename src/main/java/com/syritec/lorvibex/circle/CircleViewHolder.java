/*
 * Looks up the child views of a post row or of the circle header once and keeps them in fields, so
 * CircleFragment can fill rows without searching each time. The constructor stores itself as the
 * view's tag, and createItemView reads that tag back when a row is recycled.
 */
package com.syritec.lorvibex.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.view.RoundImageView;

class CircleViewHolder {
	public View container;
	public TextView authorText;
	public TextView timeText;
	public TextView typeTag;
	public TextView levelText;
	public TextView titleText;
	public TextView contentText;
	public TextView extraText;
	public TextView readCountText;
	public TextView commentCountText;
	public TextView picCountText;
	public TextView praiseCountText;
	public RoundImageView avatarView;
	public ImageView topIcon;
	public ImageView pic1View;
	public ImageView pic2View;
	public ImageView pic3View;
	public View picLayout;
	final CircleFragment owner;

	public CircleViewHolder(CircleFragment owner, View view) {
		this.owner = owner;
		// Any id that the inflated layout lacks leaves its field null, so callers should touch
		// only the views their layout contains.
		container=view.findViewById(R.id.type_container);
		picLayout = view.findViewById(R.id.pic_layout);
		authorText = (TextView) view.findViewById(R.id.author);
		timeText = (TextView) view.findViewById(R.id.time);
		typeTag = (TextView) view.findViewById(R.id.type);
		levelText = (TextView) view.findViewById(R.id.level);
		titleText = (TextView) view.findViewById(R.id.title);
		contentText = (TextView) view.findViewById(R.id.content);
		extraText = (TextView) view.findViewById(R.id.posts_count);
		picCountText = (TextView) view.findViewById(R.id.pic_count);
		readCountText = (TextView) view.findViewById(R.id.read_count);
		commentCountText = (TextView) view.findViewById(R.id.comment_count);
		praiseCountText = (TextView) view.findViewById(R.id.praise_count);
		// The avatar element must be a RoundImageView, otherwise this cast throws.
		avatarView = (RoundImageView) view.findViewById(R.id.avatar);
		topIcon = (ImageView) view.findViewById(R.id.set_top);
		pic1View=(ImageView) view.findViewById(R.id.pic1);
		pic2View=(ImageView) view.findViewById(R.id.pic2);
		pic3View=(ImageView) view.findViewById(R.id.pic3);
		// createItemView casts a recycled row's tag back to CircleViewHolder, so nothing else may
		// replace this tag.
		view.setTag(this);
	}
}
