/*
 * Lists the success cases for the id in the arguments. Each row shows the case title over the
 * school, the type and the vote counts. A tap opens ExpertSuccessCaseDetailActivity by case id and
 * title. RecruitCaseFragment reuses all of this through withId.
 */
package com.lorvibex.study.master;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.lorvibex.study.university.LoadListFragment;
import com.lorvibex.study.university.RowAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The success cases of an expert: a tapped one opens in full.
 */
public class ExpertCaseFragment extends LoadListFragment<CounselorCaseEntity> {

	public static ExpertCaseFragment newInstance(String id) {
		return withId(new ExpertCaseFragment(), id);
	}

	/**
	 * Generic, so a subclass gets its own type back. It sets a fresh bundle that holds only the id
	 * and replaces any arguments already set.
	 */
	static <F extends ExpertCaseFragment> F withId(F fragment, String id) {
		Bundle args = new Bundle();
		args.putString("id", id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected List<CounselorCaseEntity> load() throws Exception {
		// The list is built in array order; an empty array gives an empty list.
		JSONArray array = mStub.getCounselorCases(getArguments().getString("id"));
		List<CounselorCaseEntity> list = new ArrayList<CounselorCaseEntity>();
		for (int i = 0; i < array.length(); i++) {
			list.add(new CounselorCaseEntity().fromJson(array.optJSONObject(i)));
		}
		return list;
	}

	@Override
	protected ListAdapter adapter(List<CounselorCaseEntity> items) {
		return new RowAdapter<CounselorCaseEntity>(getActivity(), items) {
			@Override
			protected CharSequence title(CounselorCaseEntity item) {
				return item.getCaseTitle();
			}

			@Override
			protected CharSequence detail(CounselorCaseEntity item) {
				// The school and type are joined by full-width spaces, then the good and bad
				// counts follow, each after its own label. For example, good 3 and bad 1 end the
				// row with those two numbers.
				return item.getSchool() + "　" + item.getType() + "　赞" + item.getGood() + " 踩" + item.getBad();
			}
		};
	}

	@Override
	protected void open(CounselorCaseEntity item) {
		// Only the case id and title are passed, whereas CaseFragment hands over the whole entity.
		startActivity(ExpertSuccessCaseDetailActivity.createIntent(getActivity(), item.getCaseId(), item.getCaseTitle()));
	}
}
