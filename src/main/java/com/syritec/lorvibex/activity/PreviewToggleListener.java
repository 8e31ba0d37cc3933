/*
 * Opens or closes the album popup on click. It opens only when PicSelectActivity's static isLoaded
 * is false and the popup exists; it then dims the window to alpha 0.3 and places the popup 448 dp
 * above the bottom of the decor view. Otherwise, an existing popup is dismissed.
 */
package com.syritec.lorvibex.activity;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import org.fireking.app.imagelib.util.DensityUtils;

class PreviewToggleListener implements View.OnClickListener {
	final PicSelectActivity activity;
	
	PreviewToggleListener(PicSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!PicSelectActivity.isLoaded && activity.folderPopup != null){
			// The height is read at each click, so the offset follows the current window. For
			// example, a 1920 px decor view and 448 dp at density 3 (1344 px) put the popup's top
			// at y = 576.
			activity.windowHeight = activity.getWindow().getDecorView().getHeight();
			// dim the window behind the popup
			WindowManager.LayoutParams params = activity.getWindow().getAttributes();
			params.alpha = 0.3f;
			activity.getWindow().setAttributes(params);
			activity.folderPopup.showAtLocation((View) activity.findViewById(android.R.id.content),
					Gravity.NO_GRAVITY, 0, activity.windowHeight - DensityUtils.dpToPx(activity, 448.0F));
		} else if (activity.folderPopup != null){
			activity.folderPopup.dismiss();
		}
	}
}
