/*
 * Holds one message of a consult history and fills itself from a server JSON object in fromJson,
 * which returns the same instance so calls can be chained. The type value decides whether the
 * content goes to the text, the media URL or the voice URL. The other fields are read with
 * defaults for any missing keys.
 */
package com.lorvibex.study.consult;

import java.io.Serializable;

import com.lorvibex.study.util.DateUtil;

import org.json.JSONObject;

public class ConsultHistoryMessage  extends OpenableEntity implements Serializable {

	private String username;
	private String userId;
	private Integer groupId;
	private String mediaUrl;
	private String voiceUrl;
	private String textContent;
	private String formattedTime;
	private Integer displayType;
	private String avatarUrl;
	private Integer askStatus;
	private String askId;
	private String info;
	private String title;
	private int contentType;
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public Integer getGroupId() {
		return groupId;
	}
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}
	public String getMediaUrl() {
		return mediaUrl;
	}
	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}
	public String getVoiceUrl() {
		return voiceUrl;
	}
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
	public String getTextContent() {
		return textContent;
	}
	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}
	public String getFormattedTime() {
		return formattedTime;
	}
	public void setFormattedTime(String formattedTime) {
		this.formattedTime = formattedTime;
	}
	public Integer getDisplayType() {
		return displayType;
	}
	public void setDisplayType(Integer displayType) {
		this.displayType = displayType;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/**
	 * A status that was never set reads as 1.
	 */
	public Integer getAskStatus() {
		if (this.askStatus == null)
			return 1;
		else
			return this.askStatus;
	}
	public void setAskStatus(Integer status) {
		this.askStatus = status;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public int getContentType() {
		return contentType;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	
	public String getUsername() {
		return username;
	}
	
	
	public ConsultHistoryMessage fromJson(JSONObject json) {
		// Missing keys give empty strings here, never null, for each string field this method
		// sets.
		askId = json.optString("ask_id", "");
		contentType = json.optInt("type", 1);
		String content = json.optString("content", "");
		// Type 4 sets text, media URL and info together. A type outside 1 to 4 leaves all content
		// fields as they were.
		switch (contentType) {
			case 1: 
				textContent = content;
				break;
			case 2: 
				mediaUrl = content;
				break;
			case 3: 
				voiceUrl = content;
				break;
			case 4: 
				info = json.optString("info", "");
				textContent = content;
				mediaUrl = json.optString("url", "");
				break;
		}
		// Every parsed message gets display type 2, whoever sent it.
		displayType = 2;
		
		// Normalised to 1 or 0: a group_id of 1, or a missing one, gives 1, and any other value
		// gives 0, so 5 becomes 0.
		int gid = json.optInt("group_id", 1); 
		boolean isOrdinaryUser;
		if (gid == 1) {
			isOrdinaryUser = true;
		} else {
			isOrdinaryUser = false;
		}
		groupId = isOrdinaryUser ? 1 : 0;
		
		// input_time is in seconds and is scaled to milliseconds; when it is missing it is 0 and
		// is formatted as the epoch.
		long t = json.optLong("input_time", 0); 
		formattedTime = DateUtil.formatTime(1000 * t);
		userId = json.optString("user_id", "");
		username = json.optString("username", "");
		avatarUrl = json.optString("avatarurl", "");
		return this;
	}
	
}
