/*
 * parseJson fills this from one JSON object, and the rest is read through getters. Four pairs of
 * getters return the same field under two names each, so both case screens see identical values.
 * Keys missing from the JSON give empty strings, except the zan and cai counts, which default to
 * "0". Department lines are built into deptList as the JSON is read.
 */
package com.lorvibex.study.university;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One success case in full. The counsellor (guwen), the strategy (raider) and the consult flag
 * are read under two sets of names by the two case screens.
 */
public class CaseDetail {

	private String title;
	private String baseInfo;
	private String guwenName;
	private String guwenPhotoUrl;
	private String applyRaider;
	private String zanCount;
	private String caiCount;
	private String consultId;
	private String consultStatus;
	private final List<String> deptList = new ArrayList<String>();

	/**
	 * Call once per object: the string fields are overwritten on each call, but deptList only
	 * grows, so a second call adds its lines after the first.
	 */
	public CaseDetail parseJson(JSONObject json) {
		title = json.optString("title");
		baseInfo = json.optString("base_info");
		guwenName = json.optString("guwen_name");
		guwenPhotoUrl = json.optString("guwen_pic");
		applyRaider = json.optString("apply_raider");
		zanCount = json.optString("zan", "0");
		caiCount = json.optString("cai", "0");
		consultId = json.optString("consult_id");
		consultStatus = json.optString("is_consult");
		JSONArray depts = json.optJSONArray("dept");
		// A missing dept array leaves the list empty; each entry becomes its school, department
		// and result joined by full-width spaces.
		for (int i = 0; depts != null && i < depts.length(); i++) {
			JSONObject dept = depts.optJSONObject(i);
			deptList.add(dept.optString("school") + "　" + dept.optString("dept") + "　" + dept.optString("result"));
		}
		return this;
	}

	public String getTitle() {
		return title;
	}

	public String getBaseInfo() {
		return baseInfo;
	}

	public List<String> getDeptList() {
		return deptList;
	}

	public String getConsultId() {
		return consultId;
	}

	public String getZanCount() {
		return zanCount;
	}

	public String getCaiCount() {
		return caiCount;
	}

	public String getGuwenName() {
		return guwenName;
	}

	public String getCounselorName() {
		return guwenName;
	}

	public String getGuwenPhotoUrl() {
		return guwenPhotoUrl;
	}

	public String getPhotoUrl() {
		return guwenPhotoUrl;
	}

	public String getApplyRaider() {
		return applyRaider;
	}

	public String getApplyStrategy() {
		return applyRaider;
	}

	public String getConsultEnabled() {
		return consultStatus;
	}

	public String getConsultStatus() {
		return consultStatus;
	}
}
