/*
 * Holds one counsellor's id, name, picture and ability. parseJson fills every field from a JSON
 * object, and the getters read them back.
 */
package com.lorvibex.study.home;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A counsellor shown on the home tab.
 */
public class ConsultantEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String counselorId;
	private String realname;
	private String pic;
	private String ability;

	public String getCounselorId() {
		return counselorId;
	}

	public String getRealname() {
		return realname;
	}

	public String getPic() {
		return pic;
	}

	public String getAbility() {
		return ability;
	}

	/**
	 * optString gives an empty string for a missing key, so a parsed entity has no null fields.
	 * Returning this lets a new instance be built and filled in one expression.
	 */
	public ConsultantEntity parseJson(JSONObject json) {
		counselorId = json.optString("counselor_id");
		realname = json.optString("realname");
		pic = json.optString("pic");
		ability = json.optString("ability");
		return this;
	}
}
