/*
 * Loads one JSON reply from the server and flattens it into display lines in this order: one fee
 * line, one line per major with its tuition and duration, then the notes text. adapter shows each
 * line as one plain text row. A missing fee object or major_fee array makes getJSONObject or
 * getJSONArray throw out of load. A missing info gives an empty last line.
 */
package com.lorvibex.study.university;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * How to apply to the university (or to one of its graduate items): the fees, the majors' tuition
 * and duration, and the application notes.
 */
public class ApplyFragment extends LoadListFragment<String> {

	public static ApplyFragment newInstance(UniversityDetailEntity detail, BaseSearchEntity item) {
		Bundle args = new Bundle();
		args.putString("universityId", detail.getId());
		// With no item given, the request is sent with an empty item id.
		args.putString("itemId", item == null ? "" : item.getId());
		ApplyFragment fragment = new ApplyFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected List<String> load() throws Exception {
		JSONObject apply = mStub.getApplyInfo(getArguments().getString("universityId"), getArguments().getString("itemId"));
		List<String> lines = new ArrayList<String>();
		UniversityFeeEntity fee = new UniversityFeeEntity().fromJson(apply.getJSONObject("fee"));
		lines.add("申请费：" + fee.getApplication() + "　杂费：" + fee.getSundry() + "　食宿：" + fee.getBoard());
		JSONArray majors = apply.getJSONArray("major_fee");
		for (int i = 0; i < majors.length(); i++) {
			UniversityMajorFeeEntity major = new UniversityMajorFeeEntity().fromJson(majors.getJSONObject(i));
			lines.add(major.getTitle() + "　学费：" + major.getFee() + "　学制：" + major.getDuration());
		}
		lines.add(apply.optString("info"));
		return lines;
	}

	@Override
	protected ListAdapter adapter(List<String> items) {
		return new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);
	}
}
