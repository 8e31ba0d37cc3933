package com.lorvibex.study.setting;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Sends the picture as the user's new avatar; the handler gets UPLOADED with the avatar's address
 * or FAILED with the reason.
 */
class UploadAvatarThread extends Thread {

	static final int UPLOADED = 1;
	static final int FAILED = 2;

	private final PersonalInfo activity;
	private final File file;

	UploadAvatarThread(PersonalInfo activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void run() {
		try {
			String avatarUrl = activity.mStub.uploadAvatar(activity.userInfo.getUserId(), encode(file));
			activity.handler.obtainMessage(UPLOADED, avatarUrl).sendToTarget();
		} catch (Exception e) {
			activity.handler.obtainMessage(FAILED, e.getMessage()).sendToTarget();
		}
	}

	/** The file's bytes in Base64. */
	static String encode(File file) throws IOException {
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
		} finally {
			in.close();
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
