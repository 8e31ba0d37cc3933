package com.lorvibex.study.apply;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A school that can be applied to: its id, name and country.
 */
public class SchoolBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String id;
	private final String title;
	private final String country;

	public SchoolBean(JSONObject json) {
		id = json.optString("id");
		title = json.optString("title");
		country = json.optString("ct_title");
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCountry() {
		return country;
	}
}
