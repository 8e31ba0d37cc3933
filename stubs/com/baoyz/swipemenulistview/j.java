// Stand-in for the list library's swipe listener (a modified fork no registry serves).
package com.baoyz.swipemenulistview;

public interface j {

    /** A horizontal swipe started on the row at position. */
    void a(int position);

    /** The swipe on the row at position ended. */
    void b(int position);
}
