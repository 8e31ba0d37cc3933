// Stand-in for the list library's refresh listener (a modified fork no registry serves).
package com.baoyz.swipemenulistview;

public interface q {

    /** Pull to refresh was released. */
    void a();

    /** More rows are wanted. */
    void b();
}
