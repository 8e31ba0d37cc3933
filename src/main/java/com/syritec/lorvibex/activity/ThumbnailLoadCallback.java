/*
 * Delivers a loaded album thumbnail to the folder-list row that still shows that album. It finds
 * the row's image view by the thumbnail-path tag FolderAdapter set. If no view has that tag any
 * more, or the bitmap is null, nothing changes.
 */
package com.syritec.lorvibex.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.fireking.app.imagelib.model.ImageAlbum;
import org.fireking.app.imagelib.util.BitmapCallback;

class ThumbnailLoadCallback implements BitmapCallback{
	final FolderAdapter adapter;
	final ImageAlbum folder;
	ThumbnailLoadCallback(FolderAdapter adapter, ImageAlbum folder){
		this.adapter = adapter;
		this.folder = folder;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap,String bitmapPath) {
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(folder.thumbnail);
		if (imageView != null && bitmap != null){
			imageView.setImageBitmap(bitmap);
		}
	}
}
