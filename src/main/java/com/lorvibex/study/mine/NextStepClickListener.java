package com.lorvibex.study.mine;

import android.view.View;

/**
 * The title bar's save button sends the scores.
 */
class NextStepClickListener implements View.OnClickListener {

	private final ModifyScoreActivity activity;

	NextStepClickListener(ModifyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.commitData(v);
	}
}
