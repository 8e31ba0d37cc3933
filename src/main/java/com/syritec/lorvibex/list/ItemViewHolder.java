/*
 * Caches the child views of one friend list row, so a recycled row can be refilled without looking
 * them up again. The constructor finds each view by id and stores the holder as the row's tag.
 */
package com.syritec.lorvibex.list;

import android.view.View;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.view.RoundImageView;

class ItemViewHolder
{
    final FriendListFragment owner;

    public TextView nameView;
    public TextView titleView;
    public TextView timeView;
    public RoundImageView avatar;
    public View headerView;
    public View footerView;

    public ItemViewHolder(FriendListFragment owner, View view)
    {
        super();
        this.owner = owner;
        avatar = (RoundImageView) view.findViewById(R.id.contact_avatar);
        nameView = (TextView) view.findViewById(R.id.friend_name);
        timeView = (TextView) view.findViewById(R.id.friend_time);
        titleView = (TextView) view.findViewById(R.id.sectionText);
        headerView = view.findViewById(R.id.header_divider);
        footerView = view.findViewById(R.id.footer_divider);
        // The tag lets code that receives this row again as a convertView recover the holder with
        // getTag.
        view.setTag(this);
    }
}
