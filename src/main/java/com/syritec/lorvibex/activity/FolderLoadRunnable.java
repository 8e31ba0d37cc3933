/*
 * Runs ImageScanner's album scan and sends the resulting list to the activity's handler as a
 * message whose what is 4097, which ImageLoadHandler reads.
 */
package com.syritec.lorvibex.activity;

import android.os.Message;

import org.fireking.app.imagelib.util.ImageScanner;

class FolderLoadRunnable implements Runnable {
	final PicSelectActivity activity;
	
	FolderLoadRunnable(PicSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = activity.handler.obtainMessage();
		// 4097: scanned folder list is ready
		message.what = 4097;
		message.obj = ImageScanner.getInstance(activity).scanAlbums();
		message.sendToTarget();
	}
}
