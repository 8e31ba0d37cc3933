// Stand-in for the list library's swipe menu item (a modified fork no registry serves).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class e {

    Drawable background;

    String title;

    int titleSize;

    int titleColor;

    int width;

    public e(Context context) {
    }

    public void a(Drawable background) {
        this.background = background;
    }

    public void a(String title) {
        this.title = title;
    }

    /** Title size in sp. */
    public void a(int titleSize) {
        this.titleSize = titleSize;
    }

    public void b(int titleColor) {
        this.titleColor = titleColor;
    }

    /** Width in pixels. */
    public void c(int width) {
        this.width = width;
    }
}
