package com.syritec.lorvibex.list;

/**
 * Both swipe callbacks do nothing.
 */
class SwipeStateListener implements com.baoyz.swipemenulistview.j
{
    final MessageListFragment owner;

    SwipeStateListener(MessageListFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void a(int position)
    {
    }
    
    @Override
    public void b(int position)
    {
    }
}
