/*
 * Holds one major's title, fee and duration and fills them from JSON; it is Serializable, so it
 * can travel in an Intent extra.
 */
package com.lorvibex.study.university;

import java.io.Serializable;

import org.json.JSONObject;

public class UniversityMajorFeeEntity implements Serializable{
	private static final long serialVersionUID = 5578545260818970777L;
	
	private String title;
	private int fee;
	private String duration;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getFee() {
		return fee;
	}
	public void setFee(int fee) {
		this.fee = fee;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	/**
	 * A missing key gives an empty string for the text fields and 0 for the fee, through optString
	 * and optInt.
	 */
	public UniversityMajorFeeEntity fromJson(JSONObject json) {
		setTitle(json.optString("title"));
		setFee(json.optInt("fee"));
		setDuration(json.optString("duration"));
		return this;
	}
}
