package com.lorvibex.study.university;

import android.content.Context;

import java.util.List;

/**
 * Ranking filters (RankSelectEntity) or ranking lines, by title.
 */
public class RankAdapter extends BaseSearchAdapter {

	public RankAdapter(Context context, List<? extends BaseSearchEntity> items) {
		super(context, items);
	}
}
