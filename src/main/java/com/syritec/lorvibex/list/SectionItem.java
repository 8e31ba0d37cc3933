/*
 * One entry of the friend list, either a section row holding only a title or a friend row holding
 * a title and a Friend payload. The title-only constructor sets isSection, while the other leaves
 * it false.
 */
package com.syritec.lorvibex.list;

import com.syritec.lorvibex.bean.Friend;

public class SectionItem
{
    final FriendListFragment owner;

    public Friend payload;
    public boolean isSection;
    public String title;

    public SectionItem(FriendListFragment owner, String title)
    {
        super();
        this.owner = owner;
        payload = null;
        isSection = false;
        this.title = null;
        isSection = true;
        this.title = title;
    }

    public SectionItem(FriendListFragment owner, String title, Friend item)
    {
        super();
        this.owner = owner;
        payload = null;
        isSection = false;
        this.title = null;
        this.payload = item;
        this.title = title;
    }
}
