/*
 * Turns expert search results into RowAdapter rows, with the name as the title and the ability
 * text as the detail.
 */
package com.lorvibex.study.master;

import android.content.Context;

import com.lorvibex.study.university.RowAdapter;

import java.util.List;

public class ExpertSearchAdapter extends RowAdapter<ExpertSearchResult> {

	public ExpertSearchAdapter(Context context, List<ExpertSearchResult> results) {
		super(context, results);
	}

	@Override
	protected CharSequence title(ExpertSearchResult item) {
		return item.getName();
	}

	@Override
	protected CharSequence detail(ExpertSearchResult item) {
		return item.getAbility();
	}
}
