/*
 * Switches the post form between speech and picture posts. Speech sets postType "1" and hides the
 * picture area; picture sets "3" and shows it. Any other id changes nothing.
 */
package com.syritec.lorvibex.circle;

import android.view.View;
import android.widget.RadioGroup;

import com.syritec.lorvibex.R;

class PostTypeListener implements RadioGroup.OnCheckedChangeListener {

	final SendPostActivity activity;
	
	PostTypeListener(SendPostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.speechRadioButton) {
			activity.postType = "1";
			activity.picAddView.setVisibility(View.GONE);
		} else if (checkedId == R.id.pictureRadioButton) {
			activity.postType = "3";
			activity.picAddView.setVisibility(View.VISIBLE);
		}
	}
}
