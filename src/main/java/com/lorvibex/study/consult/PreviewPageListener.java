package com.lorvibex.study.consult;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;

/**
 * Keeps the preview's current picture in step with the page shown.
 */
class PreviewPageListener implements BasePagerAdapter.OnItemChangeListener {

	private final ImagePreviewActivity activity;

	PreviewPageListener(ImagePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChange(int position) {
		activity.currentImage = position;
	}
}
