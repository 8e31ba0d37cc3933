package com.lorvibex.study.home;

import java.io.Serializable;

import org.json.JSONObject;

public class HomeEntity$HomeADEntity implements Serializable {
	/**
	 * A fixed ID keeps serialized instances readable after compatible field changes.
	 */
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

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Missing keys become empty strings. Returns this for chaining.
	 */
	public HomeEntity$HomeADEntity parseJson(JSONObject paramJSONObject) {
		setPic(paramJSONObject.optString("pic"));
		setUrl(paramJSONObject.optString("url"));
		setTitle(paramJSONObject.optString("title"));
		setContent(paramJSONObject.optString("content"));
		return this;
	}
}
