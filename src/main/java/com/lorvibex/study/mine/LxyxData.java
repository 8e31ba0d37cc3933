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

	LxyxData$Country[] countries;
	LxyxData$Edducation[] educations;
	LxyxData$Usersdata usersData;

	String userId;// 用户ID
	String isStatus;

	public LxyxData(JSONObject result) throws JSONException
	{
		try {
			JSONArray subjects = result.getJSONArray("country");
			int subjectLength = subjects.length();
			countries = new LxyxData$Country[subjectLength];
			for (int i = 0; i < subjectLength; i++) {
				JSONObject obj = subjects.getJSONObject(i);
				countries[i] = new LxyxData$Country(obj);
			}

			subjects = result.getJSONArray("edducation");
			 subjectLength = subjects.length();
			educations = new LxyxData$Edducation[subjectLength];
			for (int i = 0; i < subjectLength; i++) {
				JSONObject obj = subjects.getJSONObject(i);
				educations[i] = new LxyxData$Edducation(obj);
			}
			userId = result.getString("user_id");
			isStatus = result.getString("is_status");
			usersData = new LxyxData$Usersdata(this, result.getJSONObject("users_data"));
		} catch (JSONException e) {
			e.printStackTrace();
			throw e;
		}
	}

}
