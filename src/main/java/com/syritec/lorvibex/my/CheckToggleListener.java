/*
 * Enables the register button on the owning RegisterActivity while the checkbox is checked and
 * disables it when unchecked, copying the checked state straight onto the button.
 */
package com.syritec.lorvibex.my;

import android.widget.CompoundButton;

import com.syritec.lorvibex.R;

class CheckToggleListener implements CompoundButton.OnCheckedChangeListener {

	CheckToggleListener(RegisterActivity activity) {
		this.activity = activity;
	}

	final RegisterActivity activity;

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean b) {
		activity.findViewById(R.id.btn_register).setEnabled(b);
	}
}
