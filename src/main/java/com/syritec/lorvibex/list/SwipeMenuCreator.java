package com.syritec.lorvibex.list;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Builds the single delete item. SwipeMenuItemClickListener treats index 0 as delete, so this item
 * must stay first.
 */
class SwipeMenuCreator implements com.baoyz.swipemenulistview.SwipeMenuCreator
{
    final MessageListFragment owner;

    SwipeMenuCreator(MessageListFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void create(com.baoyz.swipemenulistview.SwipeMenu menu)
    {
        // dpToPx converts the 76 dp width to pixels, for example 228 px at density 3.0.
        com.baoyz.swipemenulistview.SwipeMenuItem deleteItem = new com.baoyz.swipemenulistview.SwipeMenuItem(owner.getActivity());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x66, 0x66)));
        // set item width
        deleteItem.setWidth(owner.dpToPx(76));

        // set item title
        deleteItem.setTitle("删除");
        // set item title fontsize
        deleteItem.setTitleSize(17);
        // set item title font color
        deleteItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(deleteItem);
    }
}
