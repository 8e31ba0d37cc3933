// Stand-in for the touch gallery library (not served by any registry): the adapter for image files, given by path.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;

import java.util.List;

public class FilePagerAdapter extends BasePagerAdapter {

    public FilePagerAdapter(Context context, List<String> paths) {
        super(context, paths);
    }
}
