/*
 * Holds the summary line for one consult conversation, filled from server JSON by applyJson. It
 * keeps a display text chosen by message type, a time string whose format depends on whether the
 * message is from today, a read status and a user name.
 */
package com.lorvibex.study.consult;

import java.io.Serializable;
import java.util.Date;

import com.lorvibex.study.util.DateUtil;

import org.json.JSONObject;

public class ConsultMessage implements Serializable {

	private String userName;
	private String remark;
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	private String displayContent;
	private Integer readStatus;
	private String time;
	private String id;
	
	public String getDisplayContent() {
		return displayContent;
	}

	
	public Integer getReadStatus() {
		return readStatus;
	}
	
	public String getTime() {
		return time;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	
	public void applyJson(JSONObject json) {
		// Type 1 shows the content itself, types 2 to 4 show fixed bracketed labels, and any other
		// type shows an empty string.
		switch (json.optInt("type", 1)) {
			case 1: displayContent = json.optString("content", "");break;
			case 2: displayContent = "[图片]";break;
			case 3: displayContent = "[语音]";break;
			case 4: displayContent = "[服务]";break;
			default: displayContent = ""; break;
		}
		
		Date now = new Date(System.currentTimeMillis());
		String inputDate = DateUtil.formatDate(new Date(json.optLong("input_time", 0) * 1000), "yyyy-MM-dd");
		// input_time is in seconds. A message from today is shown as month, day and time, and any
		// older one as the full date. A missing time is 0, the epoch, so it shows as a full date.
		if (DateUtil.formatDate(now, "yyyy-MM-dd").equals(inputDate)) {
			time = DateUtil.formatDate(new Date(json.optLong("input_time", 0) * 1000), "MM-dd HH:mm");
		} else {
			time = DateUtil.formatDate(new Date(json.optLong("input_time", 0) * 1000), "yyyy-MM-dd");
		}
		// A read_other of 0 maps to status 1, and any other value maps to 2.
		int readOther = json.optInt("read_other", 0);
		if (readOther == 0)
			readStatus = 1;
		else
			readStatus = 2;
		// A missing username falls back to a fixed placeholder label.
		userName = json.optString("username", "等待解答中...");
		id = json.optString("id", "");
	}
}
