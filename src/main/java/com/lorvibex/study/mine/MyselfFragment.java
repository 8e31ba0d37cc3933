/*
 * Opens the resume section screen for the tapped part: the tapped view's position in SECTIONS
 * becomes the select extra, so MineDetailActivity receives a number from 0 to 7.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvibex.study.R;

/**
 * 我的简历: the eight parts of the resume; each opens MineDetailActivity with its number as the
 * select extra.
 */
public class MyselfFragment extends Fragment implements View.OnClickListener {

	/**
	 * The order matters because the index is the number sent; for example, myself_education at
	 * index 4 sends select 4, so reordering changes which part opens.
	 */
	private static final int[] SECTIONS = { R.id.myself_baseinfo, R.id.myself_studyplan, R.id.myself_family,
			R.id.myself_intention, R.id.myself_education, R.id.myself_examscore, R.id.myself_compre,
			R.id.myself_method };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_myself_fragment, container, false);
		for (int id : SECTIONS) {
			view.findViewById(id).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		for (int select = 0; select < SECTIONS.length; select++) {
			if (v.getId() == SECTIONS[select]) {
				startActivity(new Intent(getActivity(), MineDetailActivity.class).putExtra("select", select));
			}
		}
	}
}
