/*
 * Holds every child view of list_item_message for both kinds of row: the message fields, the post
 * fields, and the two dividers that createItemView switches between. The constructor looks each
 * view up once and fixes a few states that no binding changes later. It then stores itself as the
 * row's tag, so createItemView can reuse it for a recycled convertView.
 */
package com.syritec.lorvibex.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.view.RoundImageView;

class MessageViewHolder
{
    final MessageListFragment owner;

    /**
     * Views bound for Message rows: unread badge, title, time, content and avatar.
     */
    public TextView readBadge;
    public TextView titleView;
    public TextView timeView;
    public TextView contentView;
    public RoundImageView avatarView;

    /**
     * Containers shown or hidden as a whole: typeLayout for the post type label, picLayout for the
     * thumbnails.
     */
    public View typeLayout;
    public View picLayout;
    
    /**
     * Views bound in the Post branch of createItemView.
     */
    public TextView nameView;
    public TextView createTimeView;
    public TextView tagView;
    public TextView typeView;
    public TextView postTitleView;
    public TextView postContentView;
    public TextView extraView;
    public TextView morePicsView;
    public TextView readCountView;
    public TextView commentCountView;
    public TextView goodCountView;
    public RoundImageView userAvatarView;
    public ImageView unreadIcon;
    public ImageView pic1View;
    public ImageView pic2View;
    public ImageView pic3View;
    
    /**
     * divider shows on Message rows and footerDivider on Post rows.
     */
    public View divider;
    public View footerDivider;

    /**
     * owner must already have resources available, because a color is read from them here.
     */
    public MessageViewHolder(MessageListFragment owner, View view)
    {
        super();
        this.owner = owner;
        readBadge = (TextView) view.findViewById(R.id.message_read_count);
        titleView = (TextView) view.findViewById(R.id.message_title);
        timeView = (TextView) view.findViewById(R.id.message_time);
        contentView = (TextView) view.findViewById(R.id.message_content);
        avatarView = (RoundImageView) view.findViewById(R.id.message_avatar);
        
        typeLayout = view.findViewById(R.id.type_layout);
        picLayout = view.findViewById(R.id.pic_layout);
        
        nameView = (TextView) view.findViewById(R.id.circle_author_name);
        createTimeView = (TextView) view.findViewById(R.id.circle_create_time);
        tagView = (TextView) view.findViewById(R.id.circle_vip_tag);
        // The tag view is made visible once here, and createItemView never changes it.
        tagView.setVisibility(View.VISIBLE);
        typeView = (TextView) view.findViewById(R.id.circle_circle_type);
        // The post type label is always drawn in bright_red.
        typeView.setTextColor(owner.getResources().getColor(R.color.bright_red));
        postTitleView = (TextView) view.findViewById(R.id.circle_title);
        postContentView = (TextView) view.findViewById(R.id.circle_content);
        extraView = (TextView) view.findViewById(R.id.tag_gift_view);
        morePicsView = (TextView) view.findViewById(R.id.pic_more_view);
        readCountView = (TextView) view.findViewById(R.id.post_read_count);
        commentCountView = (TextView) view.findViewById(R.id.post_comment_count);
        goodCountView = (TextView) view.findViewById(R.id.post_good_count);
        userAvatarView = (RoundImageView) view.findViewById(R.id.post_avatar);
        unreadIcon = (ImageView) view.findViewById(R.id.circle_unread_icon);
        // unreadIcon is hidden once here, and createItemView never changes it.
        unreadIcon.setVisibility(View.GONE);
        pic1View = (ImageView) view.findViewById(R.id.item_pic_1);
        pic2View = (ImageView) view.findViewById(R.id.item_pic_2);
        pic3View = (ImageView) view.findViewById(R.id.item_pic_3);
        
        divider = view.findViewById(R.id.message_item_divider);
        footerDivider = view.findViewById(R.id.message_item_footer_divider);
        // Tagging the row with this holder lets createItemView recover it with getTag.
        view.setTag(this);
    }
}
