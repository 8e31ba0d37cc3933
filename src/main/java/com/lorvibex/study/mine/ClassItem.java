package com.lorvibex.study.mine;

import org.json.JSONObject;

/**
 * One choice of a picker list: an id and its title.
 */
public class ClassItem {

	String id;
	String title;

	public ClassItem(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public ClassItem(JSONObject json) {
		this(json.optString("id"), json.optString("title"));
	}
}
