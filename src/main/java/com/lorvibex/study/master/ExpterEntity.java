/*
 * Serializable summary of one counsellor in a list, with getters and setters for its fields.
 * fromJson fills only the five fields a list entry provides: id, name, photo, background and
 * country. The remaining fields are set only through setters.
 */
package com.lorvibex.study.master;

import java.io.Serializable;

import org.json.JSONObject;

public class ExpterEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private String id;
    private String name;
    private String photoUrl;
    private String background;// 背景
    private String country; // 申请国家 
    private String plan;//申请计划
    private String state;//所在州
    /**
     * Not read by fromJson, so it stays 0 unless setScore is called.
     */
    private int score;
    /**
     * program, education and remark are set only through their setters and stay null on an entity
     * built by fromJson alone.
     */
    private String program;//申请项目
    private String education;//升学学历
    private String remark;
     
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setScore(int score) {
        this.score = score;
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

    public void setState(String state) {
        this.state = state;
    }

    public int getScore() {
        return score;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Fills this counsellor from a list entry of the server and returns it.
     */
    public ExpterEntity fromJson(JSONObject json) {
        // Same key mapping as the detail entity's fromJson ("counselor_id", "realname", "pic",
        // "background", "country"), with absent keys becoming empty strings. plan, state, score,
        // program, education and remark keep their previous values.
        setId(json.optString("counselor_id"));
        setName(json.optString("realname"));
        setPhotoUrl(json.optString("pic"));
        setBackground(json.optString("background"));
        setCountry(json.optString("country"));
        return this;
    }
}
