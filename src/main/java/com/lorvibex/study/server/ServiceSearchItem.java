package com.lorvibex.study.server;

import org.json.JSONObject;

/**
 * One choice of the service filter: a country, a degree or a service type.
 */
public class ServiceSearchItem {

	private final String id;
	private final String title;

	public ServiceSearchItem(JSONObject json) {
		this.id = JsonUtil.getString(json, "id");
		this.title = JsonUtil.getString(json, "title");
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
