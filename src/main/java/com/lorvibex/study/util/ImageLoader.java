package com.lorvibex.study.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Shows a picture from the web in an ImageView. A picture in the cache under its key shows at
 * once; any other is fetched off the main thread, kept in the cache and shown through the handler.
 * Screens poll the cache to tell when it has come.
 */
public class ImageLoader {

	/** Thumbnails are cut down to about this many pixels a side. */
	private static final int THUMBNAIL_SIZE = 256;

	public static void loadImage(Activity activity, ImageView view, String url, Handler handler,
			Map<String, Bitmap> cache, String key) {
		loadImage(activity, view, url, handler, cache, key, false);
	}

	/** fullSize keeps the picture as it is, else it is cut down to a thumbnail. */
	public static void loadImage(Activity activity, final ImageView view, final String url, final Handler handler,
			final Map<String, Bitmap> cache, final String key, final boolean fullSize) {
		Bitmap cached = cache.get(key);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		if (url == null || url.length() == 0) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url, fullSize);
				if (bitmap == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						cache.put(key, bitmap);
						view.setImageBitmap(bitmap);
					}
				});
			}
		}.start();
	}

	private static Bitmap download(String url, boolean fullSize) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = connection.getInputStream();
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			byte[] data = out.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (!fullSize) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				int sample = 1;
				while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= THUMBNAIL_SIZE) {
					sample *= 2;
				}
				options = new BitmapFactory.Options();
				options.inSampleSize = sample;
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
