// Stand-in for the touch gallery library (not served by any registry): the adapter for image URLs; the second list is not used.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {

    public UrlPagerAdapter(Context context, List<String> urls, List<String> others) {
        super(context, urls);
    }
}
