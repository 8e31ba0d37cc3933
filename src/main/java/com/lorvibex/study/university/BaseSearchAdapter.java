/*
 * Shows each BaseSearchEntity's title as the row title with an empty detail; the list is cast so
 * lists of any subtype can be passed.
 */
package com.lorvibex.study.university;

import android.content.Context;

import java.util.List;

/**
 * The titles of a list of BaseSearchEntity.
 */
public class BaseSearchAdapter extends RowAdapter<BaseSearchEntity> {

	public BaseSearchAdapter(Context context, List<? extends BaseSearchEntity> items) {
		super(context, (List<BaseSearchEntity>) items);
	}

	@Override
	protected CharSequence title(BaseSearchEntity item) {
		return item.getTitle();
	}

	@Override
	protected CharSequence detail(BaseSearchEntity item) {
		return "";
	}
}
