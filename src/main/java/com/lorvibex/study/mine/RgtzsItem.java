package com.lorvibex.study.mine;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 人格特征: one trait category (its name shown as both catTitle and name) and the user's grade in
 * it.
 */
public class RgtzsItem implements Serializable {

	private static final long serialVersionUID = 1L;

	String catId;
	String catTitle;
	String gradeId;
	String name;

	public RgtzsItem(Context context, JSONObject json) {
		catId = json.optString("cat_id");
		catTitle = json.optString("title");
		name = catTitle;
		gradeId = json.optString("grade_id");
	}
}
