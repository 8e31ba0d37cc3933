// Stand-in for the image picker's ImageAlbum (not served by any registry): one folder of pictures.
package org.fireking.app.imagelib.model;

import java.io.Serializable;
import java.util.List;

public class ImageAlbum implements Serializable {

    public String folderName;

    public int count;

    public List<ImageItem> sets;

    /** Path of the picture shown for the folder. */
    public String thumbnail;

    public ImageAlbum(String folderName, int count, List<ImageItem> sets, String thumbnail) {
        this.folderName = folderName;
        this.count = count;
        this.sets = sets;
        this.thumbnail = thumbnail;
    }
}
