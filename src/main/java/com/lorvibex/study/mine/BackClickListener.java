/*
 * On the back button, copies every ticked country from the country adapter into the intention's
 * userCountries, then returns the intention and closes.
 */
package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 留学国家: going back keeps the ticked countries as the user's and returns the intention as the
 * lxyxData extra.
 */
class BackClickListener implements View.OnClickListener {

	private final LxyxItemChooselistActivity activity;

	BackClickListener(LxyxItemChooselistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Rows whose checked is not 1 are left out. With rows checked 1, 0, 1 the array gets two
		// countries, and with none ticked it is empty.
		List<LxyxData.Country> countries = new ArrayList<LxyxData.Country>();
		for (CountryAdapter.listData item : activity.countryAdapter.getItems()) {
			if (item.checked == 1) {
				countries.add(new LxyxData.Country(item.countryId, item.countryName));
			}
		}
		activity.data.usersData.userCountries = countries.toArray(new LxyxData.Country[countries.size()]);
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("lxyxData", activity.data));
		activity.finish();
	}
}
