package com.lorvibex.study.consult;

import ru.truba.touchgallery.GalleryWidget.b;

/**
 * Keeps the preview's current picture in step with the page shown.
 */
class PreviewPageListener implements b {

	private final ImagePreviewActivity activity;

	PreviewPageListener(ImagePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position) {
		activity.currentImage = position;
	}
}
