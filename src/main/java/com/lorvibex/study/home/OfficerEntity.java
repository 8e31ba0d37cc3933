/*
 * Holds one admission officer's id, name, picture and title. parseJson fills the fields from JSON,
 * and the home tab reads them.
 */
package com.lorvibex.study.home;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The admission officer shown on the home tab.
 */
public class OfficerEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String officerId;
	private String realname;
	private String pic;
	private String title;

	public String getOfficerId() {
		return officerId;
	}

	public String getRealname() {
		return realname;
	}

	public String getPic() {
		return pic;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * optString turns a missing key into an empty string, and returning this allows construction
	 * and parsing in one expression.
	 */
	public OfficerEntity parseJson(JSONObject json) {
		officerId = json.optString("officer_id");
		realname = json.optString("realname");
		pic = json.optString("pic");
		title = json.optString("title");
		return this;
	}
}
