/*
 * Holds the home screen data parsed from one JSON object: lists of services, consultants and ads,
 * an optional officer and interview, and four today counters kept as strings. parseJson fills the
 * fields in place and returns this, so new HomeEntity().parseJson(json) yields a filled entity.
 * The nested service and ad types parse their own objects the same way and are Serializable, while
 * HomeEntity itself is not.
 */
package com.lorvibex.study.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeEntity {
	/**
	 * Every field stays null until setters or parseJson assign it.
	 */
	private List<HomeServiceEntity> services;
	private List<ConsultantEntity> consultants;
	private OfficerEntity officer;
	private String todayAsk, todayAnswer, todayAdd, todayDown;
	private InterviewEntity interview;
	private List<HomeADEntity> adList;

	public List<HomeServiceEntity> getServices() {
		return services;
	}

	public void setServices(List<HomeServiceEntity> services) {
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

	public List<HomeADEntity> getAds() {
		return adList;
	}

	public void setAds(List<HomeADEntity> ads) {
		this.adList = ads;
	}

	public HomeEntity parseJson(JSONObject jsonChild) throws JSONException {
		// optJSONArray returns null when the key is missing or isn't an array. The list is then
		// left empty rather than null, and the same holds for consultants and ads.
		JSONArray serviceArray = jsonChild.optJSONArray("service");
		List<HomeServiceEntity> serviceList = new ArrayList();
		if (serviceArray != null) {
			for (int i = 0; i < serviceArray.length(); i++) {
				// getJSONObject throws JSONException for an element that isn't an object. The
				// exception leaves parseJson, and any fields already replaced keep their new
				// values.
				serviceList
						.add(new HomeServiceEntity()
								.parseJson(serviceArray.getJSONObject(i)));
			}
		}
		setServices(serviceList);
		// Consultants are read from the "guwen" key.
		JSONArray guwenArray = jsonChild.optJSONArray("guwen");
		List<ConsultantEntity> consultantList = new ArrayList();
		if (guwenArray != null) {
			for (int i = 0; i < guwenArray.length(); i++) {
				consultantList.add(new ConsultantEntity().parseJson(guwenArray.getJSONObject(i)));
			}
		}
		setConsultants(consultantList);
		JSONObject officerObject = jsonChild.optJSONObject("officer");
		// Officer and interview are set only when present. Otherwise they keep their earlier
		// values, which are null on a fresh entity.
		if (officerObject != null) {
			setOfficer(new OfficerEntity().parseJson(officerObject));
		}
		JSONObject interviewObject = jsonChild.optJSONObject("interview");
		if (interviewObject != null) {
			setInterview(new InterviewEntity().parseJson(interviewObject));
		}
		JSONArray adArray = jsonChild.optJSONArray("ad");
		List<HomeADEntity> ads = new ArrayList();
		if (adArray != null) {
			for (int i = 0; i < adArray.length(); i++) {
				ads
						.add(new HomeADEntity().parseJson(adArray.getJSONObject(i)));
			}
		}
		setAds(ads);
		// optString gives "" for a missing key and converts other values to text, so a count of 12
		// becomes "12".
		setTodayAsk(jsonChild.optString("today_ask"));
		setTodayAnswer(jsonChild.optString("today_answer"));
		setTodayAdd(jsonChild.optString("today_add"));
		setTodayDown(jsonChild.optString("today_down"));
		return this;
	}

	public static class HomeServiceEntity implements Serializable {
		/**
		 * Changing this value stops previously serialized service objects from deserializing.
		 */
		private static final long serialVersionUID = 950971597003699350L;
		private String id;
		private String pic;
		private String price;

		public void setId(String id) {
			this.id = id;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		/**
		 * A missing key leaves that field as "" rather than null.
		 */
		public HomeServiceEntity parseJson(JSONObject json) {
			setId(json.optString("id"));
			setPic(json.optString("pic"));
			setPrice(json.optString("price"));
			return this;
		}

	}

	public static class HomeADEntity implements Serializable {
		private static final long serialVersionUID = -7355715116005294165L;
		private String pic;
		private String url;
		private String title;
		private String content;

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * Content is stored but has no getter.
		 */
		public void setContent(String content) {
			this.content = content;
		}

		public HomeADEntity parseJson(JSONObject json) {
			setPic(json.optString("pic"));
			setUrl(json.optString("url"));
			setTitle(json.optString("title"));
			setContent(json.optString("content"));
			return this;
		}
	}
}
