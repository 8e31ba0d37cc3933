/*
 * Variant of the consulting screen that starts a chat from a typed problem and an optional expert
 * id, instead of from a message or an expert profile. It keeps the parent's action bar, image
 * upload and click handling and only swaps the fragment.
 */
package com.lorvibex.study.consult;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.lorvibex.study.R;

import roboguice.inject.InjectExtra;

public class ProblemConsultingListActivity extends ConsultingListActivity {
	@InjectExtra(optional = true, value = "consultProblem")
	protected String problemText;
	@InjectExtra(optional = true, value = "consultExpertId")
	protected String problemExpertId;
	/**
	 * 新建一个可以跳转到此Activity的Intent
	 *
	 * @param curActivity
	 * @param problemText
	 * @return
	 */
	public static Intent createProblemIntent(Activity curActivity,
                                             String problemText,
                                             String problemExpertId,
                                             int activityEnterPages/* 定位跳转出发的Acitvity */) {
		Intent intent = new Intent(curActivity, ProblemConsultingListActivity.class);

		intent.putExtra("enterActivityPage",
                activityEnterPages);
		// The expert id is written only together with a non-null problem text; with a null text
		// both extras are absent and both fields stay null. Example: (text, null, 2) stores the
		// text and a null expert id.
		if (problemText != null) {
			intent.putExtra("consultExpertId", problemExpertId);
			intent.putExtra("consultProblem", problemText);
		}

		return intent;
	}
	@Override
	public void showFragment() {
		// Runs in place of the parent's version when onCreate calls showFragment, so the
		// expert-or-message choice is skipped. The fragment field is still set, which keeps
		// sendText working.
		fragment = ProblemConsultFragment.newProblemInstance(problemText, problemExpertId, enterPage);
		FragmentTransaction beginTransaction = getSupportFragmentManager()
				.beginTransaction();
		beginTransaction.replace(R.id.container,
				fragment);
		beginTransaction.commit();
	}
}
