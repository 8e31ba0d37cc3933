package com.lorvibex.study.master;

import org.json.JSONObject;

/**
 * An expert found by name.
 */
public class ExpertSearchResult {

	private String id;
	private String name;
	private String ability;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAbility() {
		return ability;
	}

	/**
	 * Fills the fields from counselor_id, realname and ability; optString turns a missing key into
	 * an empty string. It returns this, so it can be chained after new.
	 */
	public ExpertSearchResult fromJson(JSONObject json) {
		id = json.optString("counselor_id");
		name = json.optString("realname");
		ability = json.optString("ability");
		return this;
	}
}
