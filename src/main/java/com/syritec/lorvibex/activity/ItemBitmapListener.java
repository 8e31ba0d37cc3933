/*
 * Delivers a bitmap that finished loading to the grid cell that still carries the item's path as
 * its image tag. If no such cell exists, for example because the cell was reused for another path,
 * or if the bitmap is null, nothing changes.
 */
package com.syritec.lorvibex.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.fireking.app.imagelib.model.ImageItem;
import org.fireking.app.imagelib.util.BitmapCallback;

class ItemBitmapListener implements BitmapCallback {
    final ImageGridAdapter adapter;
    final ImageItem item;

    ItemBitmapListener(ImageGridAdapter adapter, ImageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String filename) {
        ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(item.path);
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
