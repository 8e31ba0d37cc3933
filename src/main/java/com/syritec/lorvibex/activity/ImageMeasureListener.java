/*
 * Copies the measured size of a folder row's image view into the adapter's shared imageSize, which
 * later thumbnail loads use as their target size.
 */
package com.syritec.lorvibex.activity;

import org.fireking.app.imagelib.view.OnMeasureListener;

class ImageMeasureListener implements OnMeasureListener {
	final FolderAdapter adapter;
	
	ImageMeasureListener(FolderAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onMeasureSize(int width, int height) {
		adapter.imageSize.set(width, height);
	}
}
