/*
 * Holds one recruitment officer's profile and fills it from a server JSON object. fromJson copies
 * ten string keys into the fields and returns the same instance, so new
 * RecruitEntity().fromJson(obj) builds and fills in one expression. The class is Serializable so
 * instances can be passed between screens inside Intents.
 */
package com.lorvibex.study.master;

import java.io.Serializable;

import org.json.JSONObject;

public class RecruitEntity implements Serializable {
	/**
	 * Fixed version id keeps serialized instances readable while the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Server officer id, read from "officer_id".
	 */
	private String id;
	/**
	 * Officer's name from "realname"; the detail screen uses it as the title.
	 */
	private String title;
	private String picUrl;
	private String background;
	private String plan;
	private String planDetail;
	private String state;
	private String city;
	private String education;
	private String university;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getBackground() {
		return background;
	}
	public void setBackground(String background) {
		this.background = background;
	}
	public void setPlan(String plan) {
		this.plan = plan;
	}
	public String getPlanDetail() {
		return planDetail;
	}
	public void setPlanDetail(String planDetail) {
		this.planDetail = planDetail;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getEducation() {
		return education;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public String getUniversity() {
		return university;
	}
	public void setUniversity(String university) {
		this.university = university;
	}
	

	/**
	 * Fills this officer from the server's officer entry and returns it.
	 */
	public RecruitEntity fromJson(JSONObject json) {
		// optString returns an empty string for a missing key, so every field is non-null after
		// this method.
		setId(json.optString("officer_id"));
		// The title is taken from the "realname" key rather than a key named title.
		setTitle(json.optString("realname"));
		setPicUrl(json.optString("pic"));
		setBackground(json.optString("background"));
		setPlan(json.optString("plan"));
		setPlanDetail(json.optString("plan_detail"));
		setState(json.optString("state"));
		setCity(json.optString("city"));
		setEducation(json.optString("education"));
		setUniversity(json.optString("university"));
		// Returning this lets the caller chain creation and filling.
		return this;
	}
}
