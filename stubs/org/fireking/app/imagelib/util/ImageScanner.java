// Stand-in for the image picker's ImageScanner (not served by any registry): lists the device's pictures by folder.
package org.fireking.app.imagelib.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import org.fireking.app.imagelib.model.ImageAlbum;
import org.fireking.app.imagelib.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {

    private static ImageScanner instance;

    private final Context context;

    private ImageScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageScanner getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ImageScanner(context);
        }
        return instance;
    }

    /**
     * Queries the media store for pictures, newest first, and groups them by folder; each album's
     * thumbnail is its newest picture. Runs on the caller's thread (the app calls it from a worker).
     */
    @SuppressWarnings("deprecation")
    public List<ImageAlbum> scanAlbums() {
        Map<String, ImageAlbum> albums = new LinkedHashMap<String, ImageAlbum>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path == null) {
                        continue;
                    }
                    File folder = new File(path).getParentFile();
                    String key = folder == null ? "" : folder.getPath();
                    ImageAlbum album = albums.get(key);
                    if (album == null) {
                        album = new ImageAlbum(folder == null ? "" : folder.getName(), 0, new ArrayList<ImageItem>(), path);
                        albums.put(key, album);
                    }
                    ImageItem item = new ImageItem();
                    item.path = path;
                    album.sets.add(item);
                    album.count++;
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList<ImageAlbum>(albums.values());
    }
}
