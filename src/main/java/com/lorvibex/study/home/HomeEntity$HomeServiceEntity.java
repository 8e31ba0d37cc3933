package com.lorvibex.study.home;

import java.io.Serializable;

import org.json.JSONObject;

public class HomeEntity$HomeServiceEntity implements Serializable {
	/**
	 * A fixed ID keeps serialized instances readable after compatible field changes.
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
	 * Missing keys become empty strings, and price stays text.
	 */
	public HomeEntity$HomeServiceEntity parseJson(JSONObject paramJSONObject) {
		setId(paramJSONObject.optString("id"));
		setPic(paramJSONObject.optString("pic"));
		setPrice(paramJSONObject.optString("price"));
		return this;
	}

}
