/*
 * Shows a single image from the "imgUrl" intent extra, filling the screen. onCreate builds an
 * ImageView as the whole content view and queues a what-3 message on ImageLoadHandler after 500
 * ms. It then asks ImageLoader to load the URL into that view, using a bitmap cache owned by this
 * activity. windowAttached follows the window attach and detach callbacks.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.util.ImageLoader;

import java.util.HashMap;
import java.util.Map;

//申请人详情
public class GuestMetialDetailActivity extends BaseActivity2{
	/**
	 * Created on first use by getHelper and then reused.
	 */
	private DetailHelper helper;
	
	Handler handler = new ImageLoadHandler(this);
	/**
	 * A new map is created in each onCreate, so cached bitmaps are never shared between instances
	 * of this activity.
	 */
	Map<String, Bitmap> bitmapCache  = null;
	String imgUrl = "";
	/**
	 * Starts true, before any attach callback runs.
	 */
	boolean windowAttached = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.bitmapCache = new HashMap<String, Bitmap>();
		Intent intent = getIntent();
		imgUrl = intent.getStringExtra("imgUrl");
		ImageView img = new ImageView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        img.setLayoutParams(layoutParams);
        setContentView(img);
        // The message has what 3 and both args 0, and it reaches the handler 500 ms after
        // onCreate.
        Message msg = handler.obtainMessage(3, 0, 0);
        handler.sendMessageDelayed(msg, 500);
        // The URL is passed both as the image source and as its key in bitmapCache.
        ImageLoader.loadImage(this, img, imgUrl, handler, bitmapCache, imgUrl, true);
	}

	public DetailHelper getHelper() {
		if (helper == null) {
			helper = new DetailHelper(this);
		}
		return helper;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		windowAttached = true;
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		windowAttached = false;
	}
	
}
