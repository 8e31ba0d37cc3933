// Stand-in for an obfuscated zoomable image view library (not served by any registry): a plain ImageView.
package com.c.a;

import android.content.Context;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {

    public ZoomImageView(Context context) {
        super(context);
    }
}
