/*
 * Uploads a local file on a worker thread as a form POST carrying its name and Base64 content,
 * then hands the result to the callback on the main thread. upload runs send, which reads the
 * whole file, posts it to the image or voice action and parses the JSON reply. Any exception along
 * the way becomes the failure message. Each upload ends in exactly one of onUploaded or onFailed.
 */
package com.lorvibex.study.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.lorvibex.study.network.NetworkConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Sends a picture (or, when image is false, a voice file) to the server off the main thread and
 * tells the callback its address.
 */
public class ImageUploader {

	private final ImageCallback callback;
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread called upload.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageUploader(ImageCallback callback) {
		this.callback = callback;
	}

	public void upload(Context context, final String path, final boolean image) {
		new Thread() {
			@Override
			public void run() {
				String url = null;
				String failure = null;
				try {
					url = send(path, image);
				} catch (Exception e) {
					// An exception with no message gets a fixed fallback text, so onFailed never
					// receives null.
					failure = e.getMessage() == null ? "上传失败" : e.getMessage();
				}
				final String address = url;
				final String message = failure;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (address != null) {
							callback.onUploaded(address);
						} else {
							callback.onFailed(message);
						}
					}
				});
			}
		}.start();
	}

	private static String send(String path, boolean image) throws Exception {
		File file = new File(path);
		// Both parts are percent-encoded because Base64 output can hold '+', '/' and '=', which
		// form decoding would otherwise change.
		String body = "filename=" + Uri.encode(file.getName()) + "&data="
				+ Uri.encode(Base64.encodeToString(read(file), Base64.NO_WRAP));
		HttpURLConnection connection = (HttpURLConnection) new URL(NetworkConfig.baseUrl
				+ "/app2/index.php?module=upload&action=" + (image ? "image" : "voice")).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getInputStream();
		JSONObject json = new JSONObject(new String(readAll(in), "UTF-8"));
		in.close();
		// A reply whose isValid is missing or false fails with the server's errorMsg; optString
		// yields an empty string when that is absent too.
		if (!json.optBoolean("isValid")) {
			throw new Exception(json.optString("errorMsg"));
		}
		// getJSONObject and getString throw JSONException when result or url is missing, and
		// upload reports that as a failure.
		return json.getJSONObject("result").getString("url");
	}

	private static byte[] read(File file) throws Exception {
		InputStream in = new FileInputStream(file);
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
