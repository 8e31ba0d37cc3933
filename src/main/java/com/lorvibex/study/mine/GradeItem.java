package com.lorvibex.study.mine;

import android.content.Context;

import org.json.JSONObject;

/**
 * A grade a trait can have: its id and name.
 */
public class GradeItem {

	String gradeId;
	String gradeTitle;

	public GradeItem(Context context, JSONObject json) {
		gradeId = json.optString("id");
		gradeTitle = json.optString("title");
	}
}
