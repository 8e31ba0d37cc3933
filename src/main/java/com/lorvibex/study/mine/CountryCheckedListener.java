/*
 * Writes a country checkbox's state into the row data it was built for, as 1 when ticked and 0
 * when cleared.
 */
package com.lorvibex.study.mine;

import android.widget.CompoundButton;

/**
 * Keeps a country's tick in the adapter's row data.
 */
class CountryCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private final CountryAdapter adapter;
	/**
	 * Index into getItems(), fixed when the listener is built.
	 */
	private final int position;

	CountryCheckedListener(CountryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.getItems()[position].checked = isChecked ? 1 : 0;
	}
}
