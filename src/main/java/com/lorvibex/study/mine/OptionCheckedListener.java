package com.lorvibex.study.mine;

import android.widget.RadioGroup;

import com.lorvibex.study.R;

/**
 * Keeps the state of the optional subjects: "1" for the first choice, "2" for the second.
 */
class OptionCheckedListener implements RadioGroup.OnCheckedChangeListener {

	private final ModifyScoreActivity activity;

	OptionCheckedListener(ModifyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.userScore.optionState = checkedId == R.id.mine_option_state1 ? "1" : "2";
	}
}
