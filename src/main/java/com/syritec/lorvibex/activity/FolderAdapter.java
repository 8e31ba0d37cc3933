/*
 * Lists image albums in the folder popup, with each row showing a thumbnail, the album name and
 * the image count. Rows are recycled through an ImageViewHolder kept as the view's tag. Each row's
 * image view is also tagged with the album's thumbnail path, so ThumbnailLoadCallback can find the
 * right view later with findViewWithTag. Thumbnails load at the size held in imageSize, which
 * ImageMeasureListener fills in once an image view has been measured.
 */
package com.syritec.lorvibex.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import com.syritec.lorvibex.R;

import org.fireking.app.imagelib.model.ImageAlbum;
import org.fireking.app.imagelib.util.ImageLoader;
import org.fireking.app.imagelib.view.MyImageView;

class FolderAdapter extends BaseAdapter {
	/**
	 * Starts at 0x0 and is shared by every row, so loads requested before the first measurement
	 * ask for a zero size.
	 */
	Point imageSize = new Point(0, 0);
	ListView listView;
	LayoutInflater inflater;
	List<ImageAlbum> folders;
	final PicSelectActivity activity;
	
	public FolderAdapter(PicSelectActivity activity, Context context, ListView listView) {
		this.activity = activity;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listView = listView;
	}
	
	public void setFolders(List<ImageAlbum> folders){
		this.folders = folders;
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows, so getItem is not reached before setFolders supplies
		// albums.
		return folders != null && folders.size() != 0 ? folders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ImageViewHolder holder;
		if (convertView == null){
			holder = new ImageViewHolder();
			convertView = inflater.inflate(R.layout.list_item_folder, null);
			holder.subtitle = (TextView) convertView.findViewById(R.id.tv_subTitle);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
			holder.image = (MyImageView) convertView.findViewById(R.id.iv_img);
			holder.image.setOnMeasureListener(new ImageMeasureListener(this));
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
			// A recycled row shows the default image first, so the previous album's thumbnail does
			// not stay visible.
			holder.image.setImageResource(R.drawable.img_default);
		}
		ImageAlbum folder = (ImageAlbum) getItem(position);
		// ThumbnailLoadCallback finds this view by this path. Once a recycled view is retagged for
		// another album, a late callback for the old album no longer finds it.
		holder.image.setTag(folder.thumbnail);
		holder.title.setText(folder.folderName);
		holder.subtitle.setText("" + folder.count);
		// A non-null return is shown at once. On null, the default image stays until the callback
		// sets the loaded bitmap.
		Bitmap bitmap = ImageLoader.getInstance().loadNativeImage(folder.thumbnail, imageSize, new ThumbnailLoadCallback(this,folder));
		if (bitmap != null){
			holder.image.setImageBitmap(bitmap);
		}else{
			holder.image.setImageResource(R.drawable.img_default);
		}
		return convertView;
	}
}
