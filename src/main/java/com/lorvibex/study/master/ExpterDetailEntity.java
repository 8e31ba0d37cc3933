/*
 * Serializable profile of one counsellor as shown on the detail screen, with plain getters and
 * setters for each field. fromJson copies the server's detail keys into the fields.
 */
package com.lorvibex.study.master;

import java.io.Serializable;

import org.json.JSONObject;

public class ExpterDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Filled from the server's "counselor_id", which the detail screen also uses as the target of
     * favourite requests.
     */
    private String id;
    private String name;
    /**
     * Filled from the server's "pic". The detail screen loads an image only when this is
     * non-empty.
     */
    private String photoUrl;
    private String background;// 背景
    private String country; // 申请国家 
    private String plan;//申请计划
    private String state;//所在州
    private String program;//申请项目
    private String education;//升学学历
    /**
     * summary and remark are set only through their setters. fromJson leaves them untouched, so
     * they are null on a fresh instance.
     */
    private String summary;
    private String remark;
    
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getPhotoUrl() {
        return photoUrl;
    }
    
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
    
    public String getBackground() {
        return background;
    }
    
    public void setBackground(String background) {
        this.background = background;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Fills this profile from the server's counsellor detail and returns it.
     */
    public ExpterDetailEntity fromJson(JSONObject json) {
        // Each key read with optString yields an empty string when absent, never null. Keys map to
        // fields as "counselor_id" to id, "realname" to name and "pic" to photoUrl, and the rest
        // keep their own names. Fields not read here keep their previous values, and the same
        // instance is returned for chaining.
        setId(json.optString("counselor_id"));
        setName(json.optString("realname"));
        setPhotoUrl(json.optString("pic"));
        setBackground(json.optString("background"));
        setCountry(json.optString("country"));
        setPlan(json.optString("plan"));
        setState(json.optString("state"));
        setProgram(json.optString("program"));
        setEducation(json.optString("education"));
        return this;
    }
}
