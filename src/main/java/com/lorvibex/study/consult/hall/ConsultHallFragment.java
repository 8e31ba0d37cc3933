package com.lorvibex.study.consult.hall;

import com.lorvibex.study.R;
import com.lorvibex.study.consult.MyConsultFragment;

import org.json.JSONArray;

/**
 * The consult hall: everybody's public questions, newest first; a row opens its conversation.
 */
public class ConsultHallFragment extends MyConsultFragment {

	public static ConsultHallFragment newInstance() {
		return new ConsultHallFragment();
	}

	@Override
	protected JSONArray loadAsks(String userId) throws Exception {
		return mStub.getHallAsks(userId);
	}

	@Override
	protected int emptyTextId() {
		return R.string.consult_hall_empty;
	}

	@Override
	protected int page() {
		return 3;
	}
}
