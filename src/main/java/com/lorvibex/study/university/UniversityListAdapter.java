/*
 * Shows each university as a two-line RowAdapter row: its title, then its place line as built by
 * UniversityEntity.parseJson.
 */
package com.lorvibex.study.university;

import android.content.Context;

import java.util.List;

public class UniversityListAdapter extends RowAdapter<UniversityEntity> {

	public UniversityListAdapter(Context context, List<UniversityEntity> universities) {
		super(context, universities);
	}

	@Override
	protected CharSequence title(UniversityEntity item) {
		return item.getTitle();
	}

	@Override
	protected CharSequence detail(UniversityEntity item) {
		return item.getPlace();
	}
}
