// Stand-in for the list library's menu item click listener (a modified fork no registry serves).
package com.baoyz.swipemenulistview;

public interface i {

    /** A tap on item index of the menu of the row at position; false closes the menu. */
    boolean a(int position, b_2 menu, int index);
}
