/*
 * Lists the counsellors for the country, state and education ids fixed in the arguments when the
 * fragment is made. Rows come from ExpertAdapter, and a tapped row starts ExpterDetailActivity
 * with that counsellor's id.
 */
package com.lorvibex.study.master;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;

import com.lorvibex.study.university.LoadListFragment;

import java.util.List;

/**
 * The counsellors of a country, state and education level; a tapped one opens their profile.
 */
public class CounselorListFragment extends LoadListFragment<ExpterEntity> {

	/**
	 * The ids go into the argument bundle, which is kept across fragment recreation; load reads
	 * them back with the same keys.
	 */
	public static CounselorListFragment newInstance(String ctId, String stateId, String eduId) {
		Bundle args = new Bundle();
		args.putString("ct_id", ctId);
		args.putString("state_id", stateId);
		args.putString("edu_id", eduId);
		CounselorListFragment fragment = new CounselorListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected List<ExpterEntity> load() throws Exception {
		Bundle args = getArguments();
		// The third filter, apply type, is always null here. Parsing is shared with
		// ExpertFragment.experts.
		return ExpertFragment.experts(mStub.getExperts(args.getString("ct_id"), args.getString("state_id"), null,
				args.getString("edu_id")));
	}

	@Override
	protected ListAdapter adapter(List<ExpterEntity> items) {
		return new ExpertAdapter(getActivity(), items);
	}

	@Override
	protected void open(ExpterEntity item) {
		// Unlike ExpertFragment, which opens BaseDetailActivity, this opens ExpterDetailActivity
		// and passes the id under the counselor_id extra.
		startActivity(new Intent(getActivity(), ExpterDetailActivity.class).putExtra("counselor_id", item.getId()));
	}
}
