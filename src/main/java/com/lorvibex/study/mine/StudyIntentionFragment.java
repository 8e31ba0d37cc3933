/*
 * Shows and edits the user's study intention. On start it asks diy.php for getIntention, builds an
 * LxyxData from the result and writes one labelled line for each row. Tapping a row starts
 * LxyxItemChooselistActivity with that row's select key and the whole LxyxData. The LxyxData the
 * picker returns replaces the held one and is shown again. The save button sends the held
 * selections as saveIntention, and both answers reach onAnswer through SectionFragment's handler
 * under LOADED or SAVED.
 */
package com.lorvibex.study.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvibex.study.R;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留学意向: countries, current education and grade, when to go, the degree applied for and the
 * main and minor programme and major. Each row opens its picker with the intention (LxyxData);
 * the picked intention is saved with diy.php?inf=saveIntention.
 */
public class StudyIntentionFragment extends SectionFragment implements View.OnClickListener {

	private static final int LOADED = 1;
	private static final int SAVED = 2;
	/**
	 * ROWS, SELECTS and LABELS run in parallel: index i gives the row's view, the select key
	 * passed to the picker and the label shown before its value. All three must keep the same
	 * order and length.
	 */
	private static final int[] ROWS = { R.id.intention_country, R.id.intention_education, R.id.intention_class,
			R.id.intention_gotime, R.id.intention_apply, R.id.intention_program, R.id.intention_major,
			R.id.intention_fxprogram, R.id.intention_fxmajor };
	private static final String[] SELECTS = { "lxgj", "mqxl", "sdnj", "hslx", "gdxl", "zyfx", "jtzy", "fxzy", "zymc" };
	private static final String[] LABELS = { "留学国家", "目前学历", "所读年级", "何时留学", "攻读学历", "专业方向", "具体专业", "辅修专业",
			"专业名称" };

	/**
	 * Stays null until getIntention answers, and taps are ignored until then.
	 */
	private LxyxData data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_intention_fragment, container, false);
		for (int id : ROWS) {
			view.findViewById(id).setOnClickListener(this);
		}
		view.findViewById(R.id.mine_section_save).setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		send("/app/diy/diy.php", "getIntention", userParameters(), LOADED);
	}

	@Override
	public void onClick(View v) {
		// Without loaded user data there is nothing to hand to the picker or to save. Taps before
		// the getIntention answer, or after one with no user data, therefore do nothing.
		if (data == null || data.usersData == null) {
			return;
		}
		if (v.getId() == R.id.mine_section_save) {
			save();
			return;
		}
		for (int i = 0; i < ROWS.length; i++) {
			if (v.getId() == ROWS[i]) {
				Intent intent = new Intent(getActivity(), LxyxItemChooselistActivity.class);
				intent.putExtra("select", SELECTS[i]);
				intent.putExtra("lxyxData", data);
				// The row index is also the request code. onActivityResult does not check it,
				// because the picker returns the whole updated LxyxData.
				startActivityForResult(intent, i);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled picker (not RESULT_OK), or one that returns no intent, leaves the current
		// data unchanged.
		if (resultCode == Activity.RESULT_OK && intent != null) {
			data = (LxyxData) intent.getSerializableExtra("lxyxData");
			showIntention();
		}
	}

	private void save() {
		LxyxData.Usersdata user = data.usersData;
		StringBuilder countries = new StringBuilder();
		for (LxyxData.Country country : user.userCountries) {
			// Country codes are joined with commas: codes 3 and 7 give "3,7". The length check
			// skips the separator before the first code.
			countries.append(countries.length() == 0 ? "" : ",").append(country.code);
		}
		List<RequestParameter> parameters = userParameters();
		parameters.add(new RequestParameter("ct_id", countries.toString()));
		parameters.add(new RequestParameter("education_id", user.educationId));
		parameters.add(new RequestParameter("class_id", user.classId));
		parameters.add(new RequestParameter("go_time", user.goTime));
		parameters.add(new RequestParameter("apply_id", user.applyId));
		parameters.add(new RequestParameter("program", user.programId));
		parameters.add(new RequestParameter("major_id", user.majorId));
		parameters.add(new RequestParameter("fx_program_id", user.fxProgramId));
		parameters.add(new RequestParameter("fx_major_id", user.fxMajorId));
		send("/app/diy/diy.php", "saveIntention", parameters, SAVED);
	}

	private void showIntention() {
		LxyxData.Usersdata user = data.usersData;
		if (user == null) {
			return;
		}
		StringBuilder countries = new StringBuilder();
		for (LxyxData.Country country : user.userCountries) {
			// For display the titles are joined with 、, whereas save joins the codes with commas.
			countries.append(countries.length() == 0 ? "" : "、").append(country.title);
		}
		// values follows the order of ROWS and LABELS; goTime is shown as stored, and every other
		// row shows its title.
		String[] values = { countries.toString(), user.educationTitle, user.classTitle, user.goTime, user.applyTitle,
				user.programTitle, user.majorTitle, user.fxProgramTitle, user.fxMajorTitle };
		for (int i = 0; i < ROWS.length; i++) {
			((TextView) getView().findViewById(ROWS[i])).setText(LABELS[i] + "：" + values[i]);
		}
	}

	@Override
	void onAnswer(int code, JSONObject json) throws JSONException {
		if (code == LOADED) {
			data = new LxyxData(json.getJSONObject("result"));
			showIntention();
		} else if (code == SAVED) {
			ToastUtil.show(getActivity(), "保存成功！");
		}
	}
}
