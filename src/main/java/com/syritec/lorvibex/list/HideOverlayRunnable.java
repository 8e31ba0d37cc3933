/*
 * Runs the friend list fragment's hideOverlay when posted or executed, holding only that fragment.
 */
package com.syritec.lorvibex.list;

final class HideOverlayRunnable implements Runnable
{
    final FriendListFragment owner;

    HideOverlayRunnable(FriendListFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.hideOverlay();
    }
}
