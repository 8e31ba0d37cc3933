// Stand-in for xUtils' BitmapUtils (not served by any registry): loads images over java.net or from files.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BitmapUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** The last uri asked for each view, so that a late image never lands on a reused view. */
    private static final Map<View, String> WANTED = new WeakHashMap<View, String>();

    private final Context context;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean memoryCacheEnabled = true;

    private boolean paused;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    /** No disk cache is kept: an image out of the memory cache is loaded again. */
    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        return this;
    }

    /**
     * Shows the image at uri (http(s) address or file path) on view: as the picture of an
     * ImageView, as the background of any other view. An empty uri leaves the view as it is.
     */
    public void display(final View view, final String uri) {
        synchronized (WANTED) {
            WANTED.put(view, uri);
        }
        if (uri == null || uri.length() == 0) {
            return;
        }
        Bitmap cached = memoryCacheEnabled ? MEMORY.get(uri) : null;
        if (cached != null) {
            show(view, cached);
            return;
        }
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // xUtils cancels a view's earlier load when a new uri is asked for that view. Here every
        // load runs to the end and fills the cache. Only the WANTED check keeps a stale bitmap off
        // the view.
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                waitWhilePaused();
                final Bitmap bitmap;
                try {
                    bitmap = decode(read(uri), metrics.widthPixels, metrics.heightPixels);
                } catch (IOException e) {
                    Log.w("BitmapUtils", uri + ": " + e);
                    return;
                }
                if (bitmap == null) {
                    Log.w("BitmapUtils", uri + ": not an image");
                    return;
                }
                if (memoryCacheEnabled) {
                    MEMORY.put(uri, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (WANTED) {
                            if (!uri.equals(WANTED.get(view))) {
                                return;
                            }
                        }
                        show(view, bitmap);
                    }
                });
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    /** Holds back this object's loads that have not started yet (PauseOnScrollListener, while scrolling). */
    public synchronized void pauseTasks() {
        paused = true;
    }

    public synchronized void resumeTasks() {
        paused = false;
        notifyAll();
    }

    private synchronized void waitWhilePaused() {
        while (paused) {
            try {
                wait();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static byte[] read(String uri) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                connection.disconnect();
                throw new IOException("HTTP " + code);
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(uri);
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Decodes data, halving its size while it is larger than maxWidth x maxHeight. */
    private static Bitmap decode(byte[] data, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (maxWidth > 0 && maxHeight > 0
                && (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
