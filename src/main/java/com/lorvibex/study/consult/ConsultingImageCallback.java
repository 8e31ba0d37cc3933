package com.lorvibex.study.consult;

import com.lorvibex.study.util.ImageCallback;
import com.lorvibex.study.util.ToastUtil;

/**
 * A picture of the chat has been uploaded: it goes out as a picture message.
 */
class ConsultingImageCallback implements ImageCallback {

	private final ConsultingListActivity activity;

	ConsultingImageCallback(ConsultingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploaded(String url) {
		activity.sendText(url);
	}

	@Override
	public void onFailed(String message) {
		ToastUtil.show(activity, message);
	}
}
