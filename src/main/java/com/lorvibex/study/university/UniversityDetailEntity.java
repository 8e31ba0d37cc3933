/*
 * Serializable holder for one university's details, filled from a server JSON object by parseJson
 * and passed between screens as an intent extra. parseJson reads the scalar fields from the "info"
 * object, falling back to "" or "0", then appends label titles and photo URLs from the "label" and
 * "photo" arrays. The getters return the stored values; the two lists are returned without a copy.
 */
package com.lorvibex.study.university;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UniversityDetailEntity implements Serializable {

	private static final long serialVersionUID = -1933041514021002677L;
	private String title;
	private String id;
	private String overallEvaluation;
	private String visits;
	private String info;
	private String countryTitle;
	private String provinceTitle;
	private String cityTitle;

	private String countryId;
	private String majorCount;
	private String graduateCount;

	/**
	 * Both lists start empty, so the getters never return null; parseJson appends to them, so a
	 * second call on the same object adds a second copy of each entry.
	 */
	private List<String> labels = new ArrayList<String>();
	private List<String> photos = new ArrayList<String>();

	public String getTitle() {
		return title;
	}

	public String getId() {
		return id;
	}

	public String getOverallEvaluation() {
		return overallEvaluation;
	}

	public String getVisits() {
		return visits;
	}

	public String getInfo() {
		return info;
	}

	public String getCountryTitle() {
		return countryTitle;
	}

	public String getProvinceTitle() {
		return provinceTitle;
	}

	public String getCityTitle() {
		return cityTitle;
	}

	public List<String> getLabels() {
		return labels;
	}

	public List<String> getPhotos() {
		return photos;
	}

	public String getGraduateCount() {
		return graduateCount;
	}

	public String getMajorCount() {
		return majorCount;
	}

	public void parseJson(JSONObject json) throws JSONException {

		// getJSONObject throws JSONException when "info" is missing. Inside it, the visits and the
		// two counts default to "0" and the text fields to "".
		JSONObject infoObject = json.getJSONObject("info");
		id = infoObject.optString("id", "");
		title = infoObject.optString("title", "");
		overallEvaluation = infoObject.optString("overall_evaluation", "");
		visits = infoObject.optString("visits", "0");
		info = infoObject.optString("info", "");
		countryTitle = infoObject.optString("ct_title", "");
		provinceTitle = infoObject.optString("state_title", "");
		cityTitle = infoObject.optString("city_title", "");
		countryId = infoObject.optString("ct_id", "");

		majorCount = infoObject.optString("major_count", "0");
		graduateCount = infoObject.optString("gra_count", "0");

		// getJSONArray throws JSONException when the key is missing or not an array, so "label"
		// and "photo" are both required. Each element must be an object; a missing title becomes
		// "".
		JSONArray labelArray = json.getJSONArray("label");
		JSONObject labelObject;
		if (labelArray != null) {
			for (int i = 0; i < labelArray.length(); i++) {
				labelObject = labelArray.getJSONObject(i);
				labels.add(labelObject.optString("title", ""));
			}
		}

		// The label variable is reused for the photo objects; a photo without "url" adds "".
		JSONArray photoArray = json.getJSONArray("photo");
		if (photoArray != null) {
			for (int i = 0; i < photoArray.length(); i++) {
				labelObject = photoArray.getJSONObject(i);
				photos.add(labelObject.optString("url", ""));
			}
		}
	}
}
