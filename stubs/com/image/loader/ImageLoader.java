// Stand-in for a second image loader library (not served by any registry): hands on to the com.imageloader.core stand-in.
package com.image.loader;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {

    private final com.imageloader.core.ImageLoader loader;

    private ImageLoader(Context context) {
        loader = com.imageloader.core.ImageLoader.getInstance(context);
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public void display(String url, ImageView view) {
        loader.displayImage(url, view);
    }
}
