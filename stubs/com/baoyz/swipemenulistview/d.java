// Stand-in for the list library's swipe menu creator (a modified fork no registry serves).
package com.baoyz.swipemenulistview;

public interface d {

    /** Adds the items of a new row's menu. */
    void a(b_2 menu);
}
