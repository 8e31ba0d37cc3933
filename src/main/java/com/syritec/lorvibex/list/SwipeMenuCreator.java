package com.syritec.lorvibex.list;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Builds the single delete item. SwipeMenuItemClickListener treats index 0 as delete, so this item
 * must stay first.
 */
class SwipeMenuCreator implements com.baoyz.swipemenulistview.d
{
    final MessageListFragment owner;

    SwipeMenuCreator(MessageListFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void a(com.baoyz.swipemenulistview.b_2 menu)
    {
        // dpToPx converts the 76 dp width to pixels, for example 228 px at density 3.0.
        com.baoyz.swipemenulistview.e deleteItem = new com.baoyz.swipemenulistview.e(owner.getActivity());
        // set item background
        deleteItem.a(new ColorDrawable(Color.rgb(0xFF, 0x66, 0x66)));
        // set item width
        deleteItem.c(owner.dpToPx(76));

        // set item title
        deleteItem.a("删除");
        // set item title fontsize
        deleteItem.a(17);
        // set item title font color
        deleteItem.b(Color.WHITE);
        // add to menu
        menu.a(deleteItem);
    }
}
