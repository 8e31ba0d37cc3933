/*
 * Holds a signed-in user's profile. parseJson fills it from server JSON, and save, load and clear
 * move it through the private "userinfo" SharedPreferences file. One value can carry three
 * different key names, for example "avatarurl" in JSON, avatarUrl in the field and "userPhoto" in
 * preferences. Money is stored as a float. status is never read from JSON, only kept, saved and
 * loaded.
 */
package com.lorvibex.study.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

import org.json.JSONObject;

public class AppUserInfo implements Serializable {

	/*
	 * 用户名，
	 */
	private String username;
	
	/*
	 * 用户ID，
	 */
	private String userId;
	
	/*
	 * 邮箱，
	 */
	private String email;
	
	/*
	 * 手机，
	 */
	private String mobile;

	/**
	 * Flag-style ints like this one default to 0 in parseJson, save and load alike.
	 */
	private int isApply;
	/*
	 * 金额
	 */
	private double money;
	
	private int isPro;
	
	private int isEdu;
	
	private int isFeatures;
	
	private int isFree;
	
	private int educationId;
	
	private String educationTitle;
	
	private int groupId;
	
	private int isCom;
	
	private int isExam;
	
	private String avatarUrl;
	
	private String qq;
	
	private String realName;
	
	private String sex;
	
	private String address;
	
	/**
	 * Kept as the raw string from the server; it is not parsed as a date.
	 */
	private String birthday;

	private int mobileTest;
	
	/**
	 * Defaults to -1, not 0, in parseJson, load and clear alike.
	 */
	private int isOfficer;
	
	/**
	 * Stored in the same private preferences file as the rest of the profile.
	 */
	private String token;

	private int status;
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}


	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public int getIsApply() {
		return isApply;
	}

	public void setIsApply(int isApply) {
		this.isApply = isApply;
	}

	public int getIsPro() {
		return isPro;
	}

	public void setIsPro(int isPro) {
		this.isPro = isPro;
	}

	public int getIsExam() {
		return isExam;
	}

	public void setIsExam(int isExam) {
		this.isExam = isExam;
	}
	
	public void setEducationId(int educationId) {
		this.educationId = educationId;
	}

	public void setEducationTitle(String educationTitle) {
		this.educationTitle = educationTitle;
	}

	public int getIsCom() {
		return isCom;
	}

	public void setIsCom(int isCom) {
		this.isCom = isCom;
	}

	public int getIsEdu() {
		return isEdu;
	}

	public void setIsEdu(int isEdu) {
		this.isEdu = isEdu;
	}
	
	public void setIsFeatures(int isFeatures) {
		this.isFeatures = isFeatures;
	}

	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public int getIsOfficer() {
		return isOfficer;
	}

	public void setIsOfficer(int isOfficer) {
		this.isOfficer = isOfficer;
	}
	
	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	
	public int getMobileTest() {
		return mobileTest;
	}

	public void setMobileTest(int mobileTest) {
		this.mobileTest = mobileTest;
	}
	
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/** 简历状态：0 尚未保存过简历，1 已保存过。 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * json 解析
	 */
	public AppUserInfo parseJson(JSONObject json) {
		this.username = json.optString("username", "");
		this.userId = json.optString("user_id","");
		this.email = json.optString("email","");
		this.mobile = json.optString("mobile","");
		this.money = json.optDouble("money", 0);
		this.isApply = json.optInt("is_apply", 0);
		this.isPro = json.optInt("is_pro", 0);
		this.isExam = json.optInt("is_exam", 0);
		this.educationId = json.optInt("education_id", 0);
		this.isEdu = json.optInt("is_edu", 0);
		this.isFeatures = json.optInt("is_features", 0);
		this.isFree = json.optInt("is_free", 0);
		this.educationTitle = json.optString("education_title", "");
		this.groupId = json.optInt("group_id", 1);
		this.avatarUrl = json.optString("avatarurl", "");
		this.isCom = json.optInt("is_com", 0);
		this.qq = json.optString("qq", "");
		this.realName = json.optString("realname", "");
		this.sex = json.optString("sex", "");
		this.address = json.optString("address", "");
		this.birthday = json.optString("birthday", "");
		this.isOfficer= json.optInt("is_officer", -1);
		this.mobileTest= json.optInt("mobile_test", 0);
		this.token= json.optString("token", "");
		return this;
	}
	
	/**
	 * The commit writes synchronously and its result is ignored. Money is narrowed to float, so
	 * 0.1 reads back as 0.10000000149011612. A null string field removes its key, and load then
	 * returns "".
	 */
	public void save(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"userinfo", Context.MODE_PRIVATE);
		prefs.edit().putString("username", username)
				.putString("userId", userId)
				.putString("email", email)
				.putString("mobile", mobile)
				.putFloat("money", (float)money)
				.putInt("isApply", isApply)
				.putInt("isPro", isPro)
				.putInt("isExam", isExam)
				.putInt("educationId", educationId)
				.putInt("isEdu", isEdu)
				.putInt("isFree", isFree)
				.putInt("isFeatures", isFeatures)
				.putString("educationTitle", educationTitle)
				.putInt("isCom", isCom)
				.putInt("groupId", groupId)
				.putInt("mobile_test", mobileTest)
				.putString("userPhoto", avatarUrl)
				.putString("qq", qq)
				.putString("realname", realName)
				.putString("sex", sex)
				.putString("address", address)
				.putString("birthday", birthday)
				.putInt("is_officer", isOfficer)
				.putInt("status", status)
				.putString("token", token).commit();
	}

	
	/**
	 * Builds a fresh object, so a never-saved store gives empty strings and zero flags rather than
	 * nulls. groupId defaults to 0 here, while parseJson defaults it to 1. Keys must match save
	 * exactly, including the mixed "isApply" and "mobile_test" styles.
	 */
	public static AppUserInfo load(Context context) {
		AppUserInfo info = new AppUserInfo();
		SharedPreferences prefs = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		info.setUserId(prefs.getString("userId", ""));
		info.setUsername(prefs.getString("username", ""));
		info.setEmail(prefs.getString("email", ""));
		info.setMobile(prefs.getString("mobile", ""));
		info.setMoney(prefs.getFloat("money", 0));
		info.setIsApply(prefs.getInt("isApply", 0));
		info.setIsPro(prefs.getInt("isPro", 0));
		info.setIsExam(prefs.getInt("isExam", 0));
		info.setEducationId(prefs.getInt("educationId", 0));
		info.setIsEdu(prefs.getInt("isEdu", 0));
		info.setIsCom(prefs.getInt("isCom", 0));
		info.setIsFeatures(prefs.getInt("isFeatures", 0));
		info.setIsFree(prefs.getInt("isFree", 0));
		info.setEducationTitle(prefs.getString("educationTitle", ""));
		info.setGroupId(prefs.getInt("groupId", 0));
		info.setMobileTest(prefs.getInt("mobile_test", 0));
		info.setAvatarUrl(prefs.getString("userPhoto", ""));
		info.setQq(prefs.getString("qq", ""));
		info.setRealName(prefs.getString("realname", ""));
		info.setSex(prefs.getString("sex", ""));
		info.setAddress(prefs.getString("address", ""));
		info.setBirthday(prefs.getString("birthday", ""));
		info.setIsOfficer(prefs.getInt("is_officer", -1));
		info.setStatus(prefs.getInt("status", 0));
		info.setToken(prefs.getString("token", ""));
		return info;
	}

	/**
	 * Keys are overwritten with load's defaults rather than removed, so a load after clear matches
	 * a fresh store, including is_officer -1. This object's own fields are left unchanged.
	 */
	public void clear(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"userinfo", Context.MODE_PRIVATE);
		prefs.edit().putString("username", "")
				.putString("userId", "")
				.putString("email", "")
				.putString("mobile", "")
				.putFloat("money", 0)
				.putInt("isApply", 0)
				.putInt("isPro", 0)
				.putInt("isExam", 0)
				.putInt("educationId", 0)
				.putInt("isEdu", 0)
				.putInt("isFree", 0)
				.putInt("isFeatures", 0)
				.putString("educationTitle", "")
				.putInt("isCom", 0)
				.putInt("groupId", 0)
				.putInt("mobile_test", 0)
				.putString("userPhoto", "")
				.putString("qq", "")
				.putString("realname", "")
				.putString("sex", "")
				.putString("address", "")
				.putString("birthday", "")
				.putInt("is_officer", -1)
				.putInt("status", 0)
				.putString("token", "").commit();
	}

	
}
