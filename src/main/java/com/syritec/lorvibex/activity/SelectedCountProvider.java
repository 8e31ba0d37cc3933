/*
 * Exposes the activity's cached checkedCount, the value SelectionChangedListener last computed,
 * through CheckedCountProvider.
 */
package com.syritec.lorvibex.activity;

class SelectedCountProvider implements CheckedCountProvider {
	final PicSelectActivity activity;
	
	SelectedCountProvider(PicSelectActivity activity){
		this.activity = activity;
	}

	@Override
	public int getCheckedCount() {
		return activity.checkedCount;
	}
}
