/*
 * Shows each success case as a two-line RowAdapter row: the case title, then its info line as
 * built by SuccessCaseEntity.parseJson.
 */
package com.lorvibex.study.university;

import android.content.Context;

import java.util.List;

public class SuccessCaseAdapter extends RowAdapter<SuccessCaseEntity> {

	public SuccessCaseAdapter(Context context, List<SuccessCaseEntity> cases) {
		super(context, cases);
	}

	@Override
	protected CharSequence title(SuccessCaseEntity item) {
		return item.getTitle();
	}

	@Override
	protected CharSequence detail(SuccessCaseEntity item) {
		return item.getInfo();
	}
}
