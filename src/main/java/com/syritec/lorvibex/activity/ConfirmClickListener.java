/*
 * Returns the checked image paths to the caller: on click it puts them in an Intent extra named
 * "images", sets RESULT_OK and finishes.
 */
package com.syritec.lorvibex.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ConfirmClickListener implements View.OnClickListener {
	final PicSelectActivity activity;
	
	ConfirmClickListener(PicSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> images = activity.getCheckedPaths();
		// With nothing checked, the click does nothing and the activity stays open.
		if (images.size() > 0){
			Intent data = new Intent();
			data.putStringArrayListExtra("images", images);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}
}
