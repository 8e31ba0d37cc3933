// Stand-in for an obfuscated image loader library (not served by any registry): hands on to the com.imageloader.core stand-in.
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.imageloader.core.ImageLoader;
import com.imageloader.core.LoadOptions;

public class i {

    private static i instance;

    private final ImageLoader loader;

    private i(Context context) {
        loader = ImageLoader.getInstance(context);
    }

    public static synchronized i a(Context context) {
        if (instance == null) {
            instance = new i(context);
        }
        return instance;
    }

    /** Shows the image at url on view. */
    public void a(String url, ImageView view, LoadOptions options) {
        loader.displayImage(url, view, options);
    }
}
