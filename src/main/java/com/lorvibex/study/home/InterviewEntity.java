/*
 * Holds one interview's id, title, picture and times as the home tab shows them. parseJson fills
 * every field and returns this.
 */
package com.lorvibex.study.home;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The interview shown on the home tab.
 */
public class InterviewEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String pic;
	private String times;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

	public String getTimes() {
		return times;
	}

	/**
	 * Keys missing from the JSON become empty strings through optString.
	 */
	public InterviewEntity parseJson(JSONObject json) {
		id = json.optString("id");
		title = json.optString("title");
		pic = json.optString("pic");
		times = json.optString("times");
		return this;
	}
}
