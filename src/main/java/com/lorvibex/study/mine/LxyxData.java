/*
 * Turns one JSON result into country options, education options, the user id and status, and the
 * user's current choices in Usersdata. Arrays are sized from the JSON array lengths and filled in
 * the same order. Country and Edducation share one parsing rule, which accepts either "id" or
 * "ct_id". Usersdata keeps a reference back to the LxyxData that built it.
 */
package com.lorvibex.study.mine;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable so it can travel as the lxyxData intent extra. A JSONException at any key fails
 * construction, so no half-filled intention reaches the pickers.
 */
public class LxyxData implements Serializable
{
	private static final long serialVersionUID = -2117445058088604731L;

	/**
	 * Filled from "country" in JSON order. The chooser screen uses them as the full option list.
	 */
	Country[] countries;
	Edducation[] educations;
	Usersdata usersData;

	String userId;// 用户ID
	String isStatus;

	/**
	 * Keys are read in this order: country, edducation, user_id, is_status, users_data. Usersdata
	 * is built last, so it receives this object with every other field already set. Example: if
	 * "is_status" is absent, getString throws, the trace is printed, and the same exception is
	 * rethrown.
	 */
	public LxyxData(JSONObject result) throws JSONException
	{
		try {
			JSONArray subjects = result.getJSONArray("country");
			int subjectLength = subjects.length();
			countries = new Country[subjectLength];
			for (int i = 0; i < subjectLength; i++) {
				JSONObject obj = subjects.getJSONObject(i);
				countries[i] = new Country(obj);
			}

			subjects = result.getJSONArray("edducation");
			 subjectLength = subjects.length();
			educations = new Edducation[subjectLength];
			for (int i = 0; i < subjectLength; i++) {
				JSONObject obj = subjects.getJSONObject(i);
				educations[i] = new Edducation(obj);
			}
			userId = result.getString("user_id");
			isStatus = result.getString("is_status");
			usersData = new Usersdata(this, result.getJSONObject("users_data"));
		} catch (JSONException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public static class Country implements Serializable
	{
		private static final long serialVersionUID = 5845596987434959587L;
		String code, title;

		public Country()
		{

		}

		public Country(String code,String title)
		{
			this.code=code;
			this.title=title;
		}
		/**
		 * Tries "id" first, and any failure there falls back to "ct_id". Example:
		 * {"ct_id":"3","title":"X"} gives code "3". If both keys are missing, the second getString
		 * throws JSONException to the caller.
		 */
		public Country(JSONObject record) throws JSONException
		{
			try {
				code = record.getString("id");
			} catch (Exception e) {
				code = record.getString("ct_id");
			}
			title = record.getString("title");
		}

	}

	/**
	 * Adds no fields of its own. It reuses Country's code and title and the same id-or-ct_id
	 * parsing.
	 */
	public static class Edducation extends Country
	{	
		private static final long serialVersionUID = -4859030327820944206L;

		public Edducation()
		{

		}

		public Edducation(String code,String title)
		{
			this.code=code;
			this.title=title;
		}

		public Edducation(JSONObject record) throws JSONException
		{
			super(record);
		}

	}

	public static class Usersdata implements Serializable
	{
		private static final long serialVersionUID = 8958115874669253324L;
		/**
		 * Java serialization follows this reference, so serializing a Usersdata also writes its
		 * owning LxyxData.
		 */
		final LxyxData owner;
		Country[] userCountries;
		String applyId;
		String applyTitle;
		String educationId;
		String educationTitle;
		String classId;
		String classTitle;
		String goTime;
		String programId;
		String programTitle;
		String majorId;
		String majorTitle;
		String fxProgramId;
		String fxProgramTitle;
		String fxMajorId;
		String fxMajorTitle;
		String target;
		String plan;
		String requirement;
		String isFeature;

		/**
		 * Every key is required through getString, and numeric values come back as strings. The
		 * program id is read from the key "program" rather than a "_id" key.
		 */
		public Usersdata(LxyxData owner, JSONObject record) throws JSONException
		{
			this.owner=owner;
			JSONArray subjects = record.getJSONArray("user_country");
			int subjectLength = subjects.length();
			userCountries = new Country[subjectLength];
			for (int i = 0; i < subjectLength; i++) {
				JSONObject obj = subjects.getJSONObject(i);
				userCountries[i] =new  Country(obj);
			}
			applyId = record.getString("apply_id");
			applyTitle = record.getString("apply_title");
			educationId = record.getString("education_id");
			educationTitle = record.getString("education_title");
			classId = record.getString("class_id");
			classTitle = record.getString("class_title");
			goTime = record.getString("go_time");
			programId = record.getString("program");
			programTitle = record.getString("program_title");
			majorId = record.getString("major_id");
			majorTitle = record.getString("major_title");
			fxProgramId = record.getString("fx_program_id");
			fxProgramTitle = record.getString("fx_program_title");
			fxMajorId = record.getString("fx_major_id");
			fxMajorTitle = record.getString("fx_major_title");
			target = record.getString("target");
			plan = record.getString("plan");
			requirement = record.getString("requirement");
			isFeature = record.getString("is_feature");
		}

	}
}
