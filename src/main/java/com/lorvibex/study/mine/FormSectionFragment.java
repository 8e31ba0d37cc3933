/*
 * Base for resume sections that are plain text forms. A subclass gives a layout, a section name
 * and two parallel arrays, field view ids and server keys, where index i pairs a field with its
 * key. Once the activity exists the section is loaded with get plus the name, and the save button
 * sends save plus the name with every field's text. For the name EduBackground the actions are
 * getEduBackground and saveEduBackground.
 */
package com.lorvibex.study.mine;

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
 * A part of the resume made of text fields: loads them with diy.php?inf=get&lt;Name&gt; and saves
 * them with save&lt;Name&gt;, each field under its key.
 */
abstract class FormSectionFragment extends SectionFragment implements View.OnClickListener {

	private static final int LOADED = 1;
	private static final int SAVED = 2;

	private final int layoutId;
	private final String name;
	private final int[] fieldIds;
	private final String[] keys;

	FormSectionFragment(int layoutId, String name, int[] fieldIds, String[] keys) {
		this.layoutId = layoutId;
		this.name = name;
		this.fieldIds = fieldIds;
		this.keys = keys;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layoutId, container, false);
		view.findViewById(R.id.mine_section_save).setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so field() can already find the views through getView().
		send("/app/diy/diy.php", "get" + name, userParameters(), LOADED);
	}

	@Override
	public void onClick(View v) {
		List<RequestParameter> parameters = userParameters();
		for (int i = 0; i < keys.length; i++) {
			// An empty field is still sent, as an empty string.
			parameters.add(new RequestParameter(keys[i], field(i).getText().toString()));
		}
		send("/app/diy/diy.php", "save" + name, parameters, SAVED);
	}

	private TextView field(int i) {
		return (TextView) getView().findViewById(fieldIds[i]);
	}

	@Override
	void onAnswer(int code, JSONObject json) throws JSONException {
		if (code == LOADED) {
			JSONObject result = json.optJSONObject("result");
			// With no result object no field changes; a key missing from result clears its field,
			// since optString then gives an empty string.
			for (int i = 0; result != null && i < keys.length; i++) {
				field(i).setText(result.optString(keys[i]));
			}
		} else if (code == SAVED) {
			ToastUtil.show(getActivity(), "保存成功！");
		}
	}
}
