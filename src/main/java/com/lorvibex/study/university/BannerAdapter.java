/*
 * Gives the gallery one full-size, centre-cropped ImageView per photo URL, reusing the recycled
 * view when there is one. Each view shows the placeholder picture first, and the image loader then
 * fills in the URL's image.
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.imageloader.core.ImageLoader;
import com.lorvibex.study.R;

import java.util.List;

/**
 * A university's photos for the banner gallery, one picture each.
 */
public class BannerAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> photos;

	public BannerAdapter(Context context, List<String> photos) {
		this.context = context;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
		image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Reset before every load so a recycled view does not keep the previous photo; an empty
		// URL keeps the placeholder for good.
		image.setImageResource(R.drawable.university_photo);
		String url = photos.get(position);
		if (!"".equals(url)) {
			ImageLoader.getInstance(context).displayImage(url, image);
		}
		return image;
	}
}
