// Stand-in for the list library's swipe menu creator (a modified fork no registry serves).
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    /** Adds the items of a new row's menu. */
    void create(SwipeMenu menu);
}
