// Stand-in for the list library's swipe menu item (a modified fork no registry serves).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    Drawable background;

    String title;

    int titleSize;

    int titleColor;

    int width;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Title size in sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** Width in pixels. */
    public void setWidth(int width) {
        this.width = width;
    }
}
