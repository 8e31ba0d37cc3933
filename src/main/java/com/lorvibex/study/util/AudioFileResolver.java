package com.lorvibex.study.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Finds the local file of a voice message: a path is its own file, an address is kept under
 * AppDirs.audioDir by its file name. loadInto fetches a missing file off the main thread, then
 * tells the callback.
 */
public class AudioFileResolver {

	/** Told on the main thread when the file of entity is there. */
	public interface Callback {
		void onLoaded(TextView view, String entity, File file);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	public AudioFileResolver(Context context) {
	}

	public File resolve(String entity) {
		if (entity != null && entity.startsWith("http")) {
			return new File(AppDirs.audioDir, Uri.parse(entity).getLastPathSegment());
		}
		return new File(entity == null ? "" : entity);
	}

	public void loadInto(final TextView view, final String entity, final Callback callback) {
		view.setText("");
		final File file = resolve(entity);
		if (file.exists() || entity == null || !entity.startsWith("http")) {
			if (file.exists()) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onLoaded(view, entity, file);
					}
				});
			}
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					file.getParentFile().mkdirs();
					File part = new File(file.getPath() + ".part");
					InputStream in = new URL(entity).openStream();
					OutputStream out = new FileOutputStream(part);
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
					part.renameTo(file);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onLoaded(view, entity, file);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
