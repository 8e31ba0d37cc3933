/*
 * Turns admission officers into RowAdapter rows: the title on top, then the university and state
 * joined by a full-width space.
 */
package com.lorvibex.study.master;

import android.app.Activity;
import android.content.Context;

import com.lorvibex.study.university.RowAdapter;

import java.util.List;

/**
 * Admission officers: the name, then the university and where it is.
 */
public class RecruitAdapter extends RowAdapter<RecruitEntity> {

	/**
	 * Only the context and the list are handed to RowAdapter.
	 */
	public RecruitAdapter(Context context, Activity activity, List<RecruitEntity> recruits) {
		super(context, recruits);
	}

	@Override
	protected CharSequence title(RecruitEntity item) {
		return item.getTitle();
	}

	@Override
	protected CharSequence detail(RecruitEntity item) {
		return item.getUniversity() + "　" + item.getState();
	}
}
