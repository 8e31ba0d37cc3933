/*
 * Makes each comment or appraisal one row: the title joins the writer's name and time with a
 * full-width space, and the detail is the text. The list is cast so lists of any EvaluationEntity
 * subtype can be passed.
 */
package com.lorvibex.study.university;

import android.content.Context;

import com.lorvibex.study.master.EvaluationEntity;

import java.util.List;

/**
 * Comments and appraisals: the writer and date, then the text.
 */
public class AppraiseCommentAdapter extends RowAdapter<EvaluationEntity> {

	public AppraiseCommentAdapter(Context context, List<? extends EvaluationEntity> comments) {
		super(context, (List<EvaluationEntity>) comments);
	}

	@Override
	protected CharSequence title(EvaluationEntity item) {
		return item.getUsername() + "　" + item.getTime();
	}

	@Override
	protected CharSequence detail(EvaluationEntity item) {
		return item.getContent();
	}
}
