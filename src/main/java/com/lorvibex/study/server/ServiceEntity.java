/*
 * Plain bean for a discounted service listing, with price and off_money kept as strings. Callers
 * create it empty and fill it through fromJson, which returns the same instance so creating and
 * parsing chain in one expression.
 */
package com.lorvibex.study.server;

import java.io.Serializable;

import org.json.JSONObject;

public class ServiceEntity implements Serializable {

	private static final long serialVersionUID = 8528116669079374286L;
	private String id;
	private String title;
	private String user3Id;
	private String pic;
	private String realname;
	private String price;
	private String offMoney;
	private String avatar;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUser3Id() {
		return user3Id;
	}
	public void setUser3Id(String user3Id) {
		this.user3Id = user3Id;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getOffMoney() {
		return offMoney;
	}
	public void setOffMoney(String offMoney) {
		this.offMoney = offMoney;
	}
	
	public ServiceEntity(){}
	
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Uses JSONObject.optString, so a missing key becomes an empty string rather than null or an
	 * exception, and any field already set is overwritten. Example: {"id":"5"} gives id "5" and
	 * every other field "".
	 */
	public ServiceEntity fromJson(JSONObject obj){
		this.setId( obj.optString("id") );
		this.setTitle( obj.optString("title") );
		this.setUser3Id( obj.optString("user3_id") );
		this.setPic( obj.optString("pic") );
		this.setRealname( obj.optString("realname") );
		this.setPrice( obj.optString("price") );
		this.setOffMoney( obj.optString("off_money") );
		this.setAvatar( obj.optString("avatar") );
		
		return this;
	}
}
