/*
 * When the folder popup closes, sets the activity window's alpha back to 1.0, undoing the 0.3
 * dimming that PreviewToggleListener applies when it opens the popup.
 */
package com.syritec.lorvibex.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final PicSelectActivity activity;
	
	PopupDismissListener(PicSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1.0f;
		activity.getWindow().setAttributes(params);
	}
}
