// Stand-in for the image picker's BitmapCallback (not served by any registry).
package org.fireking.app.imagelib.util;

import android.graphics.Bitmap;

public interface BitmapCallback {

    /** Called on the main thread; bitmap is null when the file could not be decoded. */
    void onImageLoaded(Bitmap bitmap, String path);
}
