package com.lorvibex.study.consult;

import android.os.Bundle;
import android.view.View;

/**
 * Asking a new question: the conversation starts empty, and a problem text given goes out as its
 * first message (to the expert, if one is given).
 */
public class ProblemConsultFragment extends ConsultChatFragment {

	public static ProblemConsultFragment newProblemInstance(String problemText, String expertId, int page) {
		ProblemConsultFragment fragment = new ProblemConsultFragment();
		Bundle args = new Bundle();
		args.putString("problemText", problemText);
		args.putString("expertId", expertId);
		args.putInt("page", page);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		String problemText = getArguments().getString("problemText");
		if (savedInstanceState == null && problemText != null && !problemText.equals("")) {
			sendMessage(problemText, 1);
		}
	}

	@Override
	protected void loadHistory() {
	}
}
