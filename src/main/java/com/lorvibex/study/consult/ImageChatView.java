/*
 * Renders an image chat message, whose entity is a list of image paths or URLs, into a fixed grid
 * of nine ImageViews. bindView walks the nine slots. bindImage hides the slots beyond the list and
 * loads the rest, and loadImage picks network or file loading by whether the string parses as a
 * URL.
 */
package com.lorvibex.study.consult;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.imageloader.core.ImageLoader;
import com.imageloader.core.LoadOptions;
import com.lorvibex.study.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 图片消息
 *
 */
public class ImageChatView extends BaseChatView<ArrayList<String>> {

	public ImageChatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageChatView(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		return inflater.inflate(
				R.layout.image_chat_view, null);
	}


	private void bindImage(ImageView imageView, String imagePath) {
		// A null path marks an unused slot: any drawing-cache bitmap is dropped from the view and
		// recycled, then the slot is hidden. The cache is switched on only to reach that bitmap
		// and is switched off again afterward.
		if (imagePath == null) {
			imageView.setDrawingCacheEnabled(true);
			Bitmap bitmap = imageView.getDrawingCache();
			if (bitmap != null) {
				imageView.setImageBitmap(null);
				bitmap.recycle();
			}
			imageView.setVisibility(View.GONE);

			imageView.setDrawingCacheEnabled(false);
		} else {
			imageView.setVisibility(View.VISIBLE);
			loadImage(imageView, imagePath);
			// A new listener is set on every bind, so a reused view always points at this chat
			// view.
			imageView.setOnClickListener(new ImageClickListener(this));
		}
	}

	private int getImageViewId(int viewIndex) {
		// Indexes 0 to 8 map to the nine slots in order; any other index returns 0.
		int imageViewId = 0;
		switch (viewIndex) {
		case 0:
			imageViewId = R.id.image_chat_1;
			break;
		case 1:
			imageViewId = R.id.image_chat_2;
			break;
		case 2:
			imageViewId = R.id.image_chat_3;
			break;
		case 3:
			imageViewId = R.id.image_chat_4;
			break;
		case 4:
			imageViewId = R.id.image_chat_5;
			break;
		case 5:
			imageViewId = R.id.image_chat_6;
			break;
		case 6:
			imageViewId = R.id.image_chat_7;
			break;
		case 7:
			imageViewId = R.id.image_chat_8;
			break;
		case 8:
			imageViewId = R.id.image_chat_9;
			break;
		}
		return imageViewId;
	}

	private void loadImage(ImageView imageView, String imagePath) {

		ImageLoader imageLoader = ImageLoader.getInstance(context);

		// A placeholder is set first so a reused view does not show the previous image while the
		// new one loads.
		imageView.setImageResource(R.drawable.avatar_bg);
		try {
			new URL(imagePath);
			//如果是网络图片从网络加载
			imageLoader.displayImage(imagePath, imageView);
		} catch (MalformedURLException e) {
			//如果是本地图库则从本地加载
			imageLoader.displayImage(new File(imagePath), imageView, new LoadOptions());
		}
	}

	@Override
	public void bindView(View v) {
		// There are always nine iterations. A null entity, or a list of 3 paths, leaves slots 3 to
		// 8 with a null path so they are hidden, and any path after the ninth is never shown.
		for (int i = 0; i < 9; i++) {
			ImageView imageView = (ImageView) v
					.findViewById(getImageViewId(i));

			String imagePath = null;
			if (this.getEntity() != null) {
				if (this.getEntity().size() > i) {
					imagePath = this.getEntity().get(i);
				}
			}

			bindImage(imageView, imagePath);
		}
	}

}
