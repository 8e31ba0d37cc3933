/*
 * Swipe listener installed by MessageListFragment. Its start and end callbacks are empty, so a
 * swipe causes no extra work here.
 */
package com.syritec.lorvibex.list;

class SwipeStateListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnSwipeListener
{
    final MessageListFragment owner;

    SwipeStateListener(MessageListFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onSwipeStart(int position)
    {
    }
    
    @Override
    public void onSwipeEnd(int position)
    {
    }
}
