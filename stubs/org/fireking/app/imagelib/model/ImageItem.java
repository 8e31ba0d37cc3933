// Stand-in for the image picker's ImageItem (not served by any registry): one picture and whether it is picked.
package org.fireking.app.imagelib.model;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String path;

    public boolean isChecked;

    public ImageItem() {
    }

    /** The app passes only path and isChecked; the other three are not kept. */
    public ImageItem(String name, int size, String mimeType, String path, boolean isChecked) {
        this.path = path;
        this.isChecked = isChecked;
    }
}
