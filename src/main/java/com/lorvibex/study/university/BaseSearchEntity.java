/*
 * Holds a serializable id and title pair that is read from JSON and passed between activities as
 * an intent extra.
 */
package com.lorvibex.study.university;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseSearchEntity implements Serializable {

	private static final long serialVersionUID = -5082227582767472555L;
	
	private String title;
	private String id;
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * A key that is missing yields "" rather than null.
	 */
	public void readFromJson(JSONObject json) {
		id = json.optString("id", "");
		title = json.optString("title", "");
	}
	
}
