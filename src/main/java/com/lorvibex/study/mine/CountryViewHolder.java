package com.lorvibex.study.mine;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * The views of a country row.
 */
class CountryViewHolder {

	TextView title;
	CheckBox checkBox;
}
