/*
 * Holds one university parsed from JSON, with list turning a whole array into entities in order.
 * The search and list screens show its title and place, and open the detail by id.
 */
package com.lorvibex.study.university;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A university in a list: id, name and where it is.
 */
public class UniversityEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String place;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPlace() {
		return place;
	}

	public UniversityEntity parseJson(JSONObject json) {
		id = json.optString("id");
		title = json.optString("title");
		// Joins "ct_title" and "state_title" with an ideographic space; a missing key leaves "" on
		// its side while the space stays.
		place = json.optString("ct_title") + "　" + json.optString("state_title");
		return this;
	}

	public static List<UniversityEntity> list(JSONArray array) {
		List<UniversityEntity> list = new ArrayList<UniversityEntity>();
		for (int i = 0; i < array.length(); i++) {
			list.add(new UniversityEntity().parseJson(array.optJSONObject(i)));
		}
		return list;
	}
}
