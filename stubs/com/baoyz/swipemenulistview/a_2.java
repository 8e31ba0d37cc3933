// Stand-in for the list library's pinned header adapter (a modified fork no registry serves).
package com.baoyz.swipemenulistview;

import android.view.View;

public interface a_2 {

    /** State of the pinned header for the row at position: 0 hidden, 1 shown, 2 pushed up by the next section. */
    int a(int position);

    /** Fills header for the row at position; alpha runs from 0 to 255. */
    void a(View header, int position, int alpha);
}
