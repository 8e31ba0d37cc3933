/*
 * Full-screen swipe gallery that opens a list of images at a chosen index. createIntent stores the
 * list, the start index and a flag that picks URL or file paging, and onCreate builds the pager
 * from those extras. Leaving by the back key or the home button returns the list to the caller
 * with RESULT_OK.
 */
package com.lorvibex.study.consult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

@ContentView(R.layout.navigation_image_activity)
public class ImagePreviewActivity extends BaseActivity2 implements
		View.OnClickListener {
	@InjectExtra("previewImage")
	private ArrayList<String> previewImages;
	@InjectExtra("currentImage")
	int currentImage;
	@InjectExtra("isNetConnection")
	private boolean netConnected;

	private GalleryViewPager viewPager;

	/**
	 * 新建一个可以跳转到此Activity的Intent
	 *
	 * @param curActivity
	 * @param imagePathes
	 *            图像的路径
	 * @param startIndex
	 * @return
	 */
	public static Intent createIntent(Context curActivity,
			ArrayList<String> imagePathes, int startIndex, boolean isNetConnect,
			boolean isFromAdd) {
		// startIndex goes to setCurrentItem in initViewPager as given, so it should be a valid
		// index into imagePathes.
		Intent intent = new Intent(curActivity, ImagePreviewActivity.class)
				.putExtra("previewImage", imagePathes)
				.putExtra("currentImage",
						startIndex)
				.putExtra("isNetConnection",
						isNetConnect).putExtra(
						"isAdd", isFromAdd);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		initViewPager();
	}

	private void initViewPager() {
		ru.truba.touchgallery.GalleryWidget.BasePagerAdapter galleryAdapter;
		// The flag picks the adapter: URL paging receives the list twice as two of its arguments,
		// and file paging receives it once.
		if (netConnected) {// 在线预览
			galleryAdapter = new ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter(
					this, previewImages, previewImages);
		} else {// 本地预览
			galleryAdapter = new ru.truba.touchgallery.GalleryWidget.FilePagerAdapter(
					this, previewImages);
		}
		// Page changes are reported to a PreviewPageListener that holds this activity.
		galleryAdapter.setOnItemChangeListener(new PreviewPageListener(this));
		viewPager = (GalleryViewPager) findViewById(R.id.viewer);
		// Keeps up to three pages loaded on each side of the current one, trading memory for
		// smoother swiping.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(galleryAdapter);
		// Set after the adapter, because the pager has no pages to move to before then.
		viewPager.setCurrentItem(currentImage);
	}

	private void initActionBar() {
		ActionBarHelper.setup(this, getSupportActionBar(), getResources()
				.getDrawable(R.drawable.back), "图片预览", null);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled when the key is released: the result is set and finish is called before
		// the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		}
		return super.onKeyUp(keyCode, event);
	}

	private void finishWithResult() {
		Intent data = new Intent();
		// The result uses the same key the list arrived under, so a caller can read it back with
		// getStringArrayListExtra("previewImage").
		data.putStringArrayListExtra("previewImage",
				previewImages);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finishWithResult();
			break;
		default:
			break;
		}
	}

}
