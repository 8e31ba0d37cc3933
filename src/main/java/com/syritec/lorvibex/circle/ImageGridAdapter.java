/*
 * Grid adapter for the pictures chosen for a new post. It reads SendPostActivity's selectedPics
 * list directly and adds an "add" cell while fewer than nine pictures are chosen. Cells are reused
 * through the ImageViewHolder stored as each view's tag.
 */
package com.syritec.lorvibex.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syritec.lorvibex.R;

public class ImageGridAdapter extends BaseAdapter {

	final SendPostActivity activity;
	
	Context context;
	
	public ImageGridAdapter(SendPostActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// With 4 pictures there are 5 cells, the last being the add cell; with 9 there are 9 cells
		// and no add cell.
		return activity.selectedPics.size() < 9 ? activity.selectedPics.size() + 1 : activity.selectedPics.size();
	}

	@Override
	public Object getItem(int position) {
		// The add cell sits at index selectedPics.size() and has no item, so null is returned for
		// it.
		return activity.selectedPics.size() == position ? null : activity.selectedPics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
        if (convertView == null) {
        	convertView = LayoutInflater.from(context).inflate(R.layout.grid_pic_item, null);
        	holder = new ImageViewHolder(this, convertView);
        } else {
        	holder = (ImageViewHolder) convertView.getTag();
        }
        
        // Both branches set the mask and the image, because a recycled view may last have shown
        // the other kind of cell.
        if (position == activity.selectedPics.size()) {
        	holder.deleteMask.setVisibility(View.GONE);
        	holder.imageView.setImageResource(R.drawable.add_pictures);
        } else {
        	activity.bitmapUtils.display(holder.imageView, activity.selectedPics.get(position));
        	holder.deleteMask.setVisibility(View.VISIBLE);
        }
        
        return convertView;
	}

}
