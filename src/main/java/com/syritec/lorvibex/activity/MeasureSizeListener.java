/*
 * Copies a grid cell's measured width and height into the adapter's shared previewSize, which is
 * passed to every image load request.
 */
package com.syritec.lorvibex.activity;

import org.fireking.app.imagelib.view.OnMeasureListener;

class MeasureSizeListener implements OnMeasureListener {
    final ImageGridAdapter adapter;

    MeasureSizeListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onMeasureSize(int width, int height) {
        adapter.previewSize.set(width, height);
    }
}
