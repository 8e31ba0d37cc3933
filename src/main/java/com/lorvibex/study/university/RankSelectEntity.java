/*
 * Holds a ranking option that adds an integer action to the id and title it reads from JSON.
 */
package com.lorvibex.study.university;

import org.json.JSONObject;

public class RankSelectEntity extends BaseSearchEntity {

	private static final long serialVersionUID = -4934869356925162632L;
	
	private int action;
	
	public int getAction() {
		return action;
	}

	@Override
	public void readFromJson(JSONObject json) {
		super.readFromJson(json);
		// When the key is missing, action defaults to 1. The id and title are read first by the
		// base class.
		action = json.optInt("action", 1);
	}

}
