/*
 * Holds one major as flat strings copied from a JSON object by parseJson, which returns the same
 * instance so a caller can write new MajorEntity().parseJson(json). Every value is kept as text,
 * fees included. The class has no setters; only parseJson writes the fields.
 */
package com.lorvibex.study.university;

import org.json.JSONObject;

/**
 * One major of a university: fees, degree, duration, forecast and the GPA, academic and language
 * requirements, its own and those of similar majors ("same"). A requirement not given is "".
 */
public class MajorEntity {

	/**
	 * Fee, degree and duration fields; the sundry-board fee is read from the key "sundry_board".
	 */
	private String applicationFee;
	private String degreeType;
	private String duration;
	private String sundryBoardFee;
	private String totalFee;
	private String forecast;
	private String gdtTitle;
	/**
	 * majorTitle and majorCode come from the plain keys "title" and "code".
	 */
	private String majorTitle;
	private String majorCode;
	private String programTitle;
	/**
	 * Each requirement has a value for this major and a "same" counterpart; the academic and
	 * language ones also carry a detail text, while GPA has none.
	 */
	private String gpaValue;
	private String gpaSameValue;
	private String academicValue;
	private String academicDetail;
	private String academicSameValue;
	private String academicSameDetail;
	private String langValue;
	private String langDetail;
	private String langSameValue;
	private String langSameDetail;

	/**
	 * Reads each field with optString, which gives "" for a missing key, so after this call no
	 * getter returns null for an absent key; before it every field is null. Calling it again
	 * overwrites all twenty fields.
	 */
	public MajorEntity parseJson(JSONObject json) {
		applicationFee = json.optString("application_fee");
		degreeType = json.optString("degree_type");
		duration = json.optString("duration");
		sundryBoardFee = json.optString("sundry_board");
		totalFee = json.optString("total_fee");
		forecast = json.optString("forecast");
		gdtTitle = json.optString("gdt_title");
		majorTitle = json.optString("title");
		majorCode = json.optString("code");
		programTitle = json.optString("program_title");
		gpaValue = json.optString("gpa");
		gpaSameValue = json.optString("gpa_same");
		academicValue = json.optString("academic");
		academicDetail = json.optString("academic_detail");
		academicSameValue = json.optString("academic_same");
		academicSameDetail = json.optString("academic_same_detail");
		langValue = json.optString("lang");
		langDetail = json.optString("lang_detail");
		langSameValue = json.optString("lang_same");
		langSameDetail = json.optString("lang_same_detail");
		return this;
	}

	public String getApplicationFee() {
		return applicationFee;
	}

	public String getDegreeType() {
		return degreeType;
	}

	public String getDuration() {
		return duration;
	}

	public String getSundryBoardFee() {
		return sundryBoardFee;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public String getForecast() {
		return forecast;
	}

	public String getGdtTitle() {
		return gdtTitle;
	}

	public String getMajorTitle() {
		return majorTitle;
	}

	public String getMajorCode() {
		return majorCode;
	}

	public String getProgramTitle() {
		return programTitle;
	}

	public String getGpaValue() {
		return gpaValue;
	}

	public String getGpaSameValue() {
		return gpaSameValue;
	}

	public String getAcademicValue() {
		return academicValue;
	}

	public String getAcademicDetail() {
		return academicDetail;
	}

	public String getAcademicSameValue() {
		return academicSameValue;
	}

	public String getAcademicSameDetail() {
		return academicSameDetail;
	}

	public String getLangValue() {
		return langValue;
	}

	public String getLangDetail() {
		return langDetail;
	}

	public String getLangSameValue() {
		return langSameValue;
	}

	public String getLangSameDetail() {
		return langSameDetail;
	}
}
