package com.lorvibex.study.mine;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every key is read with getString, so one missing key throws. Through LxyxData's catch, that
 * leaves usersData null.
 */
public class LxyxData$Usersdata implements Serializable
{
	private static final long serialVersionUID = 8958115874669253324L;
	/**
	 * The LxyxData this belongs to, fixed at construction and serialised with it.
	 */
	final LxyxData owner;
	LxyxData$Country[] userCountries;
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

	public LxyxData$Usersdata(LxyxData owner, JSONObject record) throws JSONException
	{
		this.owner=owner;
		// user_country entries go through the Country parser, so each may carry id or ct_id.
		JSONArray subjects = record.getJSONArray("user_country");
		int subjectLength = subjects.length();
		userCountries = new LxyxData$Country[subjectLength];
		for (int i = 0; i < subjectLength; i++) {
			JSONObject obj = subjects.getJSONObject(i);
			userCountries[i] =new  LxyxData$Country(obj);
		}
		applyId = record.getString("apply_id");
		applyTitle = record.getString("apply_title");
		educationId = record.getString("education_id");
		educationTitle = record.getString("education_title");
		classId = record.getString("class_id");
		classTitle = record.getString("class_title");
		goTime = record.getString("go_time");
		// Read from the key program, not program_id.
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
