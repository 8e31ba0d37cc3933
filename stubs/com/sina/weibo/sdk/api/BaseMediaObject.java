// Stand-in for the Weibo SDK (an outside service, not served): the shared part of a shared object, with the named fields and the obfuscated ones.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;

    /** The obfuscated names: identify, title, description, action URL. */
    public String c;
    public String d;
    public String e;
    public String a_3;

    public Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }

    /** The obfuscated setThumbImage. */
    public void a(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
