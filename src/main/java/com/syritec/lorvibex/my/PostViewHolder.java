/*
 * Caches the views of one post row so PostListFragment can rebind a recycled row without looking
 * the views up again. The constructor finds every widget and then stores the holder as the row's
 * tag.
 */
package com.syritec.lorvibex.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.view.RoundImageView;

// 用于缓存列表项中的控件
class PostViewHolder {

    final PostListFragment fragment;
    /**
     * Shown by PostListFragment only when the adjusted type is 3.
     */
    public View hotBadge;
    public TextView nickName; // 昵称
    public TextView timeText; // 时间
    public TextView typeText;
    public TextView categoryText; // 分类
    public TextView titleText; // 标题
    public TextView contentText; // 内容
    public TextView extraText;

    /**
     * Visible only when a post has more than three images.
     */
    public TextView picCountText; // 图片数
    public TextView readCountText; // 浏览数
    public TextView commentCountText; // 评论数
    public TextView goodCountText; // 赞数

    public RoundImageView avatar; // 头像
    /**
     * Top-right icon that PostListFragment wires to the delete confirmation.
     */
    public ImageView badgeIcon;
    /**
     * Holds the three thumbnails; hidden when picnum is 0.
     */
    public View imageGrid;
    public ImageView picOne;
    public ImageView picTwo;
    public ImageView picThree;

    public PostViewHolder(PostListFragment fragment, View convertView) {
        this.fragment = fragment;
        hotBadge = convertView.findViewById(R.id.hot_badge);

        imageGrid = convertView.findViewById(R.id.image_grid);

        nickName = (TextView) convertView.findViewById(R.id.nick_name);
        timeText = (TextView) convertView.findViewById(R.id.time_text);
        typeText = (TextView) convertView.findViewById(R.id.type_text);
        categoryText = (TextView) convertView.findViewById(R.id.category_text);
        titleText = (TextView) convertView.findViewById(R.id.title);
        contentText = (TextView) convertView.findViewById(R.id.content);
        extraText = (TextView) convertView.findViewById(R.id.desc_content);

        picCountText = (TextView) convertView.findViewById(R.id.tv_pic_count);
        readCountText = (TextView) convertView.findViewById(R.id.read_count);
        commentCountText = (TextView) convertView.findViewById(R.id.comment_count);
        goodCountText = (TextView) convertView.findViewById(R.id.good_count);

        avatar = (RoundImageView) convertView.findViewById(R.id.ri_avatar);
        badgeIcon = (ImageView) convertView.findViewById(R.id.right_top_icon);
        picOne = (ImageView) convertView.findViewById(R.id.pic_one);
        picTwo = (ImageView) convertView.findViewById(R.id.pic_two);
        picThree = (ImageView) convertView.findViewById(R.id.pic_three);
        // createItemView reads this tag back for recycled rows, so a row inflated without this
        // constructor would yield a null holder there.
        convertView.setTag(this);
    }
}
