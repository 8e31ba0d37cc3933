// Stand-in for the image loader library (not served by any registry): loads URLs over java.net, or files, through the xUtils BitmapUtils stand-in.
package com.imageloader.core;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

import java.io.File;

public class ImageLoader {

    private static ImageLoader instance;

    private final BitmapUtils bitmapUtils;

    private ImageLoader(Context context) {
        bitmapUtils = new BitmapUtils(context);
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /** Loads url (an http(s) address or a file path) on a background thread and shows it on view. */
    public void displayImage(String url, ImageView view) {
        bitmapUtils.display(view, url);
    }

    public void displayImage(String url, ImageView view, LoadOptions options) {
        displayImage(url, view);
    }

    public void displayImage(File file, ImageView view, LoadOptions options) {
        displayImage(file == null ? null : file.getPath(), view);
    }
}
