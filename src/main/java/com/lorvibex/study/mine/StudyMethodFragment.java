/*
 * Lets the user pick one of three study methods in a RadioGroup and save it. On start it asks
 * diy.php for getStudyMethod and checks the matching button. The save button sends the checked
 * button's index as saveStudyMethod. Each detail link opens PgfsDetailActivity with that method's
 * title and type.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.lorvibex.study.R;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留学方式: DIY application (0), ordinary (1) or premium (2) application, each with its
 * description; the chosen way is saved with diy.php?inf=saveStudyMethod.
 */
public class StudyMethodFragment extends SectionFragment implements View.OnClickListener {

	private static final int LOADED = 1;
	private static final int SAVED = 2;
	/**
	 * CHOICES and TITLES are indexed by the method number exchanged with the server, 0 to 2.
	 */
	private static final int[] CHOICES = { R.id.method_diy, R.id.method_normal, R.id.method_better };
	private static final String[] TITLES = { "DIY申请", "普通申请", "优质申请" };

	private RadioGroup methodGroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_studymethod_fragment, container, false);
		methodGroup = (RadioGroup) view.findViewById(R.id.method_group);
		// The three detail links pass 0, 1 and 2 to showDetail, in the order of CHOICES and
		// TITLES.
		view.findViewById(R.id.method_diy_detail).setOnClickListener(this);
		view.findViewById(R.id.method_normal_detail).setOnClickListener(this);
		view.findViewById(R.id.method_better_detail).setOnClickListener(this);
		view.findViewById(R.id.mine_section_save).setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		send("/app/diy/diy.php", "getStudyMethod", userParameters(), LOADED);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.method_diy_detail:
			showDetail(0);
			break;
		case R.id.method_normal_detail:
			showDetail(1);
			break;
		case R.id.method_better_detail:
			showDetail(2);
			break;
		case R.id.mine_section_save:
			// The value sent is the index of the checked button within CHOICES. If no button is
			// checked, getCheckedRadioButtonId returns -1, which matches no id, so method stays
			// -1.
			int method = -1;
			for (int i = 0; i < CHOICES.length; i++) {
				if (methodGroup.getCheckedRadioButtonId() == CHOICES[i]) {
					method = i;
				}
			}
			if (method < 0) {
				ToastUtil.show(getActivity(), "请选择留学方式");
				return;
			}
			List<RequestParameter> parameters = userParameters();
			parameters.add(new RequestParameter("method", String.valueOf(method)));
			send("/app/diy/diy.php", "saveStudyMethod", parameters, SAVED);
			break;
		default:
			break;
		}
	}

	private void showDetail(int type) {
		startActivity(new Intent(getActivity(), PgfsDetailActivity.class).putExtra("title", TITLES[type])
				.putExtra("type", type));
	}

	@Override
	void onAnswer(int code, JSONObject json) throws JSONException {
		if (code == LOADED) {
			JSONObject result = json.optJSONObject("result");
			// A missing result or method, or a value outside 0..2, leaves the group as it is. For
			// example, method 1 checks method_normal.
			int method = result == null ? -1 : result.optInt("method", -1);
			if (method >= 0 && method < CHOICES.length) {
				methodGroup.check(CHOICES[method]);
			}
		} else if (code == SAVED) {
			ToastUtil.show(getActivity(), "保存成功！");
		}
	}
}
