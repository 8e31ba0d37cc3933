/*
 * Fills the picture screen from the scanned album list. If there is at least one album, the first
 * becomes the grid's album and the folder popup is built. Otherwise the grid gets a new album
 * holding one default-constructed ImageItem, and no popup is created, so PreviewToggleListener's
 * null check keeps the popup closed.
 */
package com.syritec.lorvibex.activity;

import android.os.Handler;
import android.os.Message;

import org.fireking.app.imagelib.model.ImageAlbum;
import org.fireking.app.imagelib.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

class ImageLoadHandler extends Handler {
	final PicSelectActivity activity;
	
	ImageLoadHandler(PicSelectActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only the code FolderLoadRunnable sets is handled; other messages are ignored.
		if (4097 == msg.what){
			// A null list from the scan also takes the else branch below.
			activity.folders = (List<ImageAlbum>) msg.obj;
			if (activity.folders != null && activity.folders.size() != 0){
				ImageAlbum defaultFolder = activity.folders.get(0);
				activity.cancelButton.setText(defaultFolder.folderName);
				activity.gridAdapter.setFolder(defaultFolder);
				activity.folderPopup = activity.createFolderPopup();
			}else{
				List<ImageItem> images = new ArrayList<ImageItem>();
				images.add(new ImageItem());
				ImageAlbum defaultFolder = new ImageAlbum("", 1, images, "");
				activity.cancelButton.setText(defaultFolder.folderName);
				activity.gridAdapter.setFolder(defaultFolder);
			}
		}
	}
}
