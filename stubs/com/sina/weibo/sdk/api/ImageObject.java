// Stand-in for the Weibo SDK, obfuscated form (an outside service, not served): an image to share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public Bitmap image;

    /** The obfuscated setImageObject. */
    public void b(Bitmap bitmap) {
        image = bitmap;
    }
}
