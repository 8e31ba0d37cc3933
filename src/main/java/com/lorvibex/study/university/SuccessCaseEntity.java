/*
 * Holds one success case parsed from JSON, and through list turns a whole array into cases in
 * array order. Being Serializable, it can be put in an Intent or Bundle.
 */
package com.lorvibex.study.university;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A success case in a list: its id and title, and the counsellor and school it names.
 */
public class SuccessCaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String info;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getInfo() {
		return info;
	}

	public SuccessCaseEntity parseJson(JSONObject json) {
		id = json.optString("id");
		title = json.optString("title");
		info = json.optString("guwen_name") + "　" + json.optString("school");
		return this;
	}

	public static List<SuccessCaseEntity> list(JSONArray array) {
		List<SuccessCaseEntity> list = new ArrayList<SuccessCaseEntity>();
		for (int i = 0; i < array.length(); i++) {
			list.add(new SuccessCaseEntity().parseJson(array.optJSONObject(i)));
		}
		return list;
	}
}
