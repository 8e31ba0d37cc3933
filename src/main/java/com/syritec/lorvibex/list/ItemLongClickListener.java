/*
 * Long-click listener installed on the message list that acts on no row.
 */
package com.syritec.lorvibex.list;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final MessageListFragment owner;

    ItemLongClickListener(MessageListFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Returning false reports the long press as not consumed.
        return false;
    }
}
