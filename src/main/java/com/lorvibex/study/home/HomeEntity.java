package com.lorvibex.study.home;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeEntity {
	private List<HomeEntity$HomeServiceEntity> services;
	private List<ConsultantEntity> consultants;
	private OfficerEntity officer;
	/**
	 * The four daily counts are kept as the server's text, not parsed into numbers.
	 */
	private String todayAsk, todayAnswer, todayAdd, todayDown;
	private InterviewEntity interview;
	private List<HomeEntity$HomeADEntity> adList;

	public List<HomeEntity$HomeServiceEntity> getServices() {
		return services;
	}

	public void setServices(List<HomeEntity$HomeServiceEntity> services) {
		this.services = services;
	}

	public List<ConsultantEntity> getConsultants() {
		return consultants;
	}

	public void setConsultants(List<ConsultantEntity> consultants) {
		this.consultants = consultants;
	}

	public OfficerEntity getOfficer() {
		return officer;
	}

	public void setOfficer(OfficerEntity officer) {
		this.officer = officer;
	}

	public String getTodayAsk() {
		return todayAsk;
	}

	public void setTodayAsk(String todayAsk) {
		this.todayAsk = todayAsk;
	}

	public String getTodayAnswer() {
		return todayAnswer;
	}

	public void setTodayAnswer(String todayAnswer) {
		this.todayAnswer = todayAnswer;
	}

	public String getTodayAdd() {
		return todayAdd;
	}

	public void setTodayAdd(String todayAdd) {
		this.todayAdd = todayAdd;
	}

	public String getTodayDown() {
		return todayDown;
	}

	public void setTodayDown(String todayDown) {
		this.todayDown = todayDown;
	}

	public InterviewEntity getInterview() {
		return interview;
	}

	public void setInterview(InterviewEntity interview) {
		this.interview = interview;
	}

	public List<HomeEntity$HomeADEntity> getAds() {
		return adList;
	}

	public void setAds(List<HomeEntity$HomeADEntity> ads) {
		this.adList = ads;
	}

	/**
	 * Fills this object and returns it. A missing array gives an empty list, never null. A missing
	 * officer or interview object leaves that field unchanged. A non-object array element makes
	 * getJSONObject throw, and the list being built is then not stored.
	 */
	public HomeEntity parseJson(JSONObject jsonChild) throws JSONException {
		JSONArray serviceArray = jsonChild.optJSONArray("service");
		List<HomeEntity$HomeServiceEntity> localList1 = new ArrayList();
		if (serviceArray != null) {
			for (int i = 0; i < serviceArray.length(); i++) {
				JSONObject localJSONObject1 = serviceArray.getJSONObject(i);
				localList1
						.add(new HomeEntity$HomeServiceEntity()
								.parseJson(localJSONObject1));
			}
		}
		setServices(localList1);
		JSONArray guwenArray = jsonChild.optJSONArray("guwen");
		List<ConsultantEntity> localList2 = new ArrayList();
		if (guwenArray != null) {
			for (int i = 0; i < guwenArray.length(); i++) {
				JSONObject localJSONObject2 = guwenArray.getJSONObject(i);
				localList2.add(new ConsultantEntity().parseJson(localJSONObject2));
			}
		}
		setConsultants(localList2);
		JSONObject officerObject = jsonChild.optJSONObject("officer");
		if (officerObject != null) {
			setOfficer(new OfficerEntity().parseJson(officerObject));
		}
		JSONObject interviewObject = jsonChild.optJSONObject("interview");
		if (interviewObject != null) {
			setInterview(new InterviewEntity().parseJson(interviewObject));
		}
		JSONArray adArray = jsonChild.optJSONArray("ad");
		List<HomeEntity$HomeADEntity> localList3 = new ArrayList();
		if (adArray != null) {
			for (int i = 0; i < adArray.length(); i++) {
				JSONObject localJSONObject4 = adArray.getJSONObject(i);
				localList3
						.add(new HomeEntity$HomeADEntity().parseJson(localJSONObject4));
			}
		}
		setAds(localList3);
		// optString returns "" for a missing key, so these fields are never null after parsing.
		setTodayAsk(jsonChild.optString("today_ask"));
		setTodayAnswer(jsonChild.optString("today_answer"));
		setTodayAdd(jsonChild.optString("today_add"));
		setTodayDown(jsonChild.optString("today_down"));
		return this;
	}

}
