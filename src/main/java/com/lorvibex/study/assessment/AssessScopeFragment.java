/*
 * On each resume it sends two assessment_list requests, one per as_type, using the array index as
 * the request code. Each answer then fills its own list by that same index: one row per assessment
 * with its title and count, an assess button that starts AssessChooseActivity, and a recent-record
 * area that reopens the last result.
 */
package com.lorvibex.study.assessment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvibex.study.R;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.network.RequestParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评估专业: the assessments the user can run, school choice (as_type 3) and admission (as_type 1),
 * from assessment_list. Assess opens the assessment's choices (type 2 or 3 as AssessChooseActivity
 * reads it); the last record shows its result again.
 */
public class AssessScopeFragment extends AssessFragment {

	/**
	 * The three arrays are read in parallel by index; index 0 is the school-choice list and index
	 * 1 the admission list.
	 */
	private static final String[] TYPES = { "3", "1" };
	private static final int[] CHOOSE_TYPES = { 2, 3 };
	private static final int[] LISTS = { R.id.assess_scope_school, R.id.assess_scope_enroll };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.assess_scope_fragment, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		((AssessMainActivity) getActivity()).setTitleText("评估专业");
		// The codes sent are 0 and 1, so neither clashes with the failure code 4; the two answers
		// may come back in either order.
		for (int i = 0; i < TYPES.length; i++) {
			List<RequestParameter> parameters = new ArrayList<RequestParameter>();
			parameters.add(new RequestParameter("user_id", AppUserInfo.load(getActivity()).getUserId()));
			parameters.add(new RequestParameter("action", "assessment_list"));
			parameters.add(new RequestParameter("as_type", TYPES[i]));
			send(parameters, i);
		}
	}

	@Override
	void onResult(int code, JSONArray result) throws JSONException {
		LinearLayout list = (LinearLayout) getView().findViewById(LISTS[code]);
		// onResume sends the requests again each time the page returns, so old rows are removed
		// before the new ones are added.
		list.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < result.length(); i++) {
			final JSONObject item = result.getJSONObject(i);
			// For example, an answer under code 1 (as_type "1") fills assess_scope_enroll, and its
			// assess buttons pass type 3.
			final int type = CHOOSE_TYPES[code];
			View view = inflater.inflate(R.layout.assess_item_view, list, false);
			((TextView) view.findViewById(R.id.tv_as_title)).setText(item.optString("title"));
			((TextView) view.findViewById(R.id.tv_assess_num)).setText(String.valueOf(item.optInt("count")));
			view.findViewById(R.id.tv_assess).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), AssessChooseActivity.class);
					intent.putExtra("id", item.optString("id"));
					intent.putExtra("title", item.optString("title"));
					intent.putExtra("type", type);
					intent.putExtra("property", item.optString("property"));
					startActivity(intent);
				}
			});
			// The row's rc_id and program go to the listener, which reopens the record last
			// assessed.
			view.findViewById(R.id.rl_recent_assess).setOnClickListener(
					new RecentAssessClickListener(getActivity(), item.optString("rc_id"), item.optString("program")));
			list.addView(view);
		}
	}
}
