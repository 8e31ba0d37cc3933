/*
 * Holds the id, title, user3 id, picture and avatar strings of one entry, read from a JSON object
 * by JsonUtil.getString; the empty constructor leaves all five fields null.
 */
package com.lorvibex.study.server;

import java.io.Serializable;

import org.json.JSONObject;

public class MyServerItem implements Serializable {
	String id ;
	String title ;
	String user3Id ;
	String pic  ;
	String avatar ;
	
	public MyServerItem() {
		super();
	}
	
	public MyServerItem(JSONObject jsonObj) {
		this.id = JsonUtil.getString(jsonObj, "id");
		this.title = JsonUtil.getString(jsonObj, "title");
		this.user3Id = JsonUtil.getString(jsonObj, "user3_id");
		this.pic = JsonUtil.getString(jsonObj, "pic");
		this.avatar = JsonUtil.getString(jsonObj, "avatar");
	}

	/**
	 * Fixed, so the serialized form stays readable as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 7058778059350766743L;

}
