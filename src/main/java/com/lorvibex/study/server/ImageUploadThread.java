package com.lorvibex.study.server;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;

/**
 * Reads the picture file off the main thread and hands it, in Base64, to submitFile; a file that
 * cannot be read is reported to the handler.
 */
class ImageUploadThread extends Thread {

	private final MineFileDetailActivity activity;
	private final String path;

	ImageUploadThread(MineFileDetailActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		try {
			File file = new File(path);
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			try {
				int read = 0;
				int n;
				while (read < data.length && (n = in.read(data, read, data.length - read)) > 0) {
					read += n;
				}
			} finally {
				in.close();
			}
			activity.submitFile(Base64.encodeToString(data, Base64.NO_WRAP));
		} catch (Exception e) {
			activity.handler.obtainMessage(ImageLoadHandler.UPLOAD_FAILED, "读取图片失败").sendToTarget();
		}
	}
}
