/*
 * Holds the image and delete-mask views of one picture cell. It stores itself as the cell's tag so
 * ImageGridAdapter can get it back when the cell is reused.
 */
package com.syritec.lorvibex.circle;

import android.view.View;
import android.widget.ImageView;

import com.syritec.lorvibex.R;

class ImageViewHolder {
	
	final ImageGridAdapter adapter;
	
	public ImageView imageView;
	public View deleteMask;
	
	public ImageViewHolder(ImageGridAdapter adapter, View baseView) {
		this.adapter = adapter;
		imageView = (ImageView) baseView.findViewById(R.id.image);
		deleteMask = baseView.findViewById(R.id.deleteMask);
		baseView.setTag(this);
	}
}
