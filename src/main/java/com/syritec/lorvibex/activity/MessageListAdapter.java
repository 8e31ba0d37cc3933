/*
 * Adapts the activity's messages list for a ListView and hands row building to the activity's
 * getView. Counts and items read the list live, so notifyDataSetChanged is needed after the list
 * changes.
 */
package com.syritec.lorvibex.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class MessageListAdapter extends BaseAdapter {

    final SysMsgActivity activity;

    public MessageListAdapter(SysMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.messages.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View savedView, ViewGroup parent) {
        return activity.getView(position, savedView, parent);
    }
}
