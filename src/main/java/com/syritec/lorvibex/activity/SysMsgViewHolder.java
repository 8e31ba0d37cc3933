/*
 * Looks up a message row's title, time and unread badge once and hides the badge by default. It
 * stores itself as the row's tag so that a reused row can get these views back without searching
 * again.
 */
package com.syritec.lorvibex.activity;

import android.view.View;
import android.widget.TextView;

import com.syritec.lorvibex.R;

class SysMsgViewHolder {
    public TextView title;
    public TextView time;
    public View badge;
    final SysMsgActivity activity;
    public SysMsgViewHolder(SysMsgActivity activity, View view) {
        this.activity = activity;
        title = (TextView)view.findViewById(R.id.tv_title);
        time = (TextView)view.findViewById(R.id.tv_time);
        badge = view.findViewById(R.id.view_unread);
        badge.setVisibility(View.GONE);
        view.setTag(this);
    }
}
