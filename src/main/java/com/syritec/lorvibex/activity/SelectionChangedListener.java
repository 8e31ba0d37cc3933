/*
 * Recounts the checked images on each selection change and writes the count against
 * PickConfig.limit into the done and preview button labels. For example, with 3 checked and a
 * limit of 9, both labels show 3/9.
 */
package com.syritec.lorvibex.activity;

import org.fireking.app.imagelib.util.PickConfig;

class SelectionChangedListener implements SelectionListener {
	final PicSelectActivity activity;
	
	SelectionChangedListener(PicSelectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged() {
		activity.checkedCount = activity.countChecked();
		activity.doneButton.setText("完成" + "(" + activity.checkedCount + "/" + PickConfig.limit + ")");
		activity.previewButton.setText("预览 " + activity.checkedCount + "/" + PickConfig.limit);
	}
}
