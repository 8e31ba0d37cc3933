package com.lorvibex.study.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvibex.study.R;

import org.json.JSONObject;

/**
 * 申请院校: the schools the user applies to (apply.php?inf=getMySchool) and a button that adds one
 * through the country picker and the school search; the list is loaded again when a school comes
 * back (result 17).
 */
public class SchoolFragment extends ApplyListFragment implements View.OnClickListener {

	public SchoolFragment() {
		super("申请院校", "getMySchool");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		TextView addButton = (TextView) view.findViewById(R.id.apply_list_add);
		addButton.setText("添加申请院校");
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		startActivityForResult(ApplyCountrySelectActivity.createIntent(getActivity()), 11);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11 && resultCode == 17) {
			load();
		}
	}

	@Override
	String row(JSONObject item) {
		return item.optString("title") + "　" + item.optString("ct_title");
	}
}
