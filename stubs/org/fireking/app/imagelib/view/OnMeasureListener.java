// Stand-in for the image picker's OnMeasureListener (not served by any registry).
package org.fireking.app.imagelib.view;

public interface OnMeasureListener {

    void onMeasureSize(int width, int height);
}
