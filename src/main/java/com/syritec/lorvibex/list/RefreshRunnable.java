package com.syritec.lorvibex.list;

/**
 * Runs the fragment's hideOverlay, so the call can be passed wherever a Runnable is needed.
 */
final class RefreshRunnable implements Runnable
{
    final FriendListFragment owner;

    RefreshRunnable(FriendListFragment owner)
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
