package com.lorvibex.study.master;

import android.content.Context;

import com.lorvibex.study.university.RowAdapter;

import java.util.List;

/**
 * Counsellors: the name, then the country they apply to and their background.
 */
public class ExpertAdapter extends RowAdapter<ExpterEntity> {

	public ExpertAdapter(Context context, List<ExpterEntity> experts) {
		super(context, experts);
	}

	@Override
	protected CharSequence title(ExpterEntity item) {
		return item.getName();
	}

	@Override
	protected CharSequence detail(ExpterEntity item) {
		return item.getCountry() + "　" + item.getBackground();
	}
}
