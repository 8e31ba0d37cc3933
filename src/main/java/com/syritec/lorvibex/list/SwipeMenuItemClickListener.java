package com.syritec.lorvibex.list;

import com.syritec.lorvibex.bean.Message;

class SwipeMenuItemClickListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener
{
    final MessageListFragment owner;

    SwipeMenuItemClickListener(MessageListFragment owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * Handles only index 0, the delete item, and only for Message rows within items. Post rows
     * and out-of-range positions are ignored.
     */
    @Override
    public boolean onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index)
    {
        switch (index)
        {
            case 0:
            {
                if (position >= 0 && position < owner.items.size())
                {
                    Object o = owner.items.get(position);
                    if (o instanceof Message)
                    {
                        owner.deleteMessage((Message) o);
                    }
                }
            }
                break;
        }
        return false;
    }
}
