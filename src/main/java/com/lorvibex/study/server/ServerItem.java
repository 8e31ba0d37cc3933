/*
 * Holds one service item and its provider, parsed from a JSON object. The JSON constructor copies
 * each field through JsonUtil.getString. The class is Serializable, so instances can be put into
 * an Intent or a Bundle.
 */
package com.lorvibex.study.server;

import java.io.Serializable;

import org.json.JSONObject;

public class ServerItem implements Serializable {

	private static final long serialVersionUID = 7058778059350766743L;
	
	String id;
	String title;
	String user3Id;
	String pic;
	String avatar;
	String realname;
	String info;
	String orderNo;

	public ServerItem(){}
	
	/**
	 * The keys info and order_no are read only when present, so without them those two fields stay
	 * null. The other six keys always go to JsonUtil.getString, which decides what a missing key
	 * yields.
	 */
	public ServerItem(JSONObject obj){
		this.id = JsonUtil.getString(obj, "id");
		this.title = JsonUtil.getString(obj, "title");
		this.user3Id = JsonUtil.getString(obj, "user3_id");
		this.pic = JsonUtil.getString(obj, "pic");
		this.avatar = JsonUtil.getString(obj, "avatar");
		this.realname = JsonUtil.getString(obj, "realname");
		if( obj.has("info") ){
			this.info = JsonUtil.getString(obj, "info");
		}
		if( obj.has("order_no") ){
			this.orderNo = JsonUtil.getString(obj, "order_no");
		}
	}

	public String getId() {
		return id;
	}

	public String getUser3Id() {
		return user3Id;
	}

	public String getPic() {
		return pic;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getRealname() {
		return realname;
	}

	public String getInfo() {
		return info;
	}

	public String getOrderNo() {
		return orderNo;
	}
}
