// Stand-in for the touch gallery library (not served by any registry): the base pager adapter, one ImageView page per image, loaded by the image loader stand-in.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.imageloader.core.ImageLoader;

import java.util.List;

public class BasePagerAdapter extends PagerAdapter {

    /** Told the position of the page that becomes current. */
    public interface OnItemChangeListener {

        void onItemChange(int currentPosition);
    }

    protected final Context context;

    protected final List<String> images;

    private OnItemChangeListener listener;

    private int current = -1;

    public BasePagerAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    /** Sets the listener told of each page that becomes current. */
    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance(context).displayImage(images.get(position), page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (position != current) {
            current = position;
            if (listener != null) {
                listener.onItemChange(position);
            }
        }
    }
}
