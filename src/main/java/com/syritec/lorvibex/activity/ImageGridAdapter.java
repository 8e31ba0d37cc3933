/*
 * Fills a GridView with an album's images as picker cells, each with a preview and a checkbox.
 * getView reuses cells through an ItemViewHolder tag, tags the image view with the item's path,
 * and asks ImageLoader for a bitmap of size previewSize. When a late load finishes,
 * ItemBitmapListener finds the cell by that path tag. A recycled cell whose tag now holds another
 * path therefore keeps its new picture. CheckChangeListener writes checkbox changes back into each
 * ImageItem and reports them through selectionListener.
 */
package com.syritec.lorvibex.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.syritec.lorvibex.R;

import org.fireking.app.imagelib.model.ImageAlbum;
import org.fireking.app.imagelib.model.ImageItem;
import org.fireking.app.imagelib.util.ImageLoader;
import org.fireking.app.imagelib.view.MyImageView;

public class ImageGridAdapter extends BaseAdapter {

    ImageAlbum album;
    /**
     * Holds one Point for all cells: 0 by 0 until a cell reports its measured size, then updated
     * in place by MeasureSizeListener.
     */
    Point previewSize = new Point(0, 0);
    /**
     * 上下文对象
     */
    Context context;
    /**
     * 预览图表
     */
    GridView gridView;
    /**
     * 提供已选择的个数
     */
    CheckedCountProvider selectionCounter;
    /**
     * 选择状态改变回调
     */
    SelectionListener selectionListener;

    public ImageGridAdapter(Context context, GridView gridView, CheckedCountProvider selectionCounter) {
        this.context = context;
        this.gridView = gridView;
        this.selectionCounter = selectionCounter;
    }

    /**
     * Scales the view on both axes through 14 keyframes, from half size up to 1.3 and back to 1.0,
     * over 150 ms.
     */
    void animatePulse(View view) {
        float[] scaleArray = new float[]{0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1.0F, 1.1F, 1.2F, 1.3F, 1.25F, 1.2F, 1.15F, 1.1F, 1.0F};
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", scaleArray);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", scaleArray);
        animatorSet.playTogether(scaleXAnim, scaleYAnim);
        animatorSet.setDuration(150);
        animatorSet.start();
    }

    /**
     * 设置选择事件监听器
     */
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * 设置相册集
     *
     * @param album 相册集
     */
    public void setFolder(ImageAlbum album) {
        this.album = album;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The cell count comes from album.count, while getItem indexes album.sets directly, so the
        // count must not exceed that list's size.
        if (album == null || album.count == 0) {
            return 0;
        }
        return album.count;
    }

    @Override
    public Object getItem(int position) {
        if (album == null) {
            return null;
        }
        return album.sets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageItem item = (ImageItem) getItem(position);
        ItemViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ItemViewHolder();
            convertView = View.inflate(context, R.layout.grid_item_pick, null);
            viewHolder.image = (MyImageView) convertView.findViewById(R.id.iv_grid_photo);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
            viewHolder.image.setOnMeasureListener(new MeasureSizeListener(this));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
            viewHolder.image.setImageResource(R.mipmap.pickerimg_grid_default);
        }
        // ItemBitmapListener looks the cell up by this path, so the tag must be set before the
        // load starts.
        viewHolder.image.setTag(item.path);
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        // The listener is swapped before setChecked, so restoring the state runs against this item
        // and not the cell's previous one.
        viewHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, viewHolder, item));
        if (item.isChecked) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        // If no bitmap is returned right away, the cell shows a fallback image until
        // ItemBitmapListener fills it in.
        Bitmap bitmap = ImageLoader.getInstance().loadNativeImage(item.path, previewSize, new ItemBitmapListener(this, item));
        if (bitmap != null) {
            viewHolder.image.setImageBitmap(bitmap);
        } else {
            viewHolder.image.setImageResource(R.mipmap.me_bg);
        }
        return convertView;
    }

}
