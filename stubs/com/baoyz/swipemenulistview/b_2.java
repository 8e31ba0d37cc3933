// Stand-in for the list library's swipe menu (a modified fork no registry serves).
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    final List<e> items = new ArrayList<e>();

    public void a(e item) {
        items.add(item);
    }
}
