/*
 * Serializable holder for one counsellor success case, filled field by field through setters or
 * all at once from a server JSON object by fromJson. The JSON key "id" lands in caseId, and every
 * other key matches its field name in snake case ("case_title" becomes caseTitle).
 */
package com.lorvibex.study.master;

import java.io.Serializable;

import org.json.JSONObject;

public class CounselorCaseEntity implements Serializable {
    private static final long serialVersionUID = 7454304231398395160L;

    private String caseTitle;
    private String title;
    private String type;
    private String school;
    private String good;
    private String bad;
    private String caseId;

    public String getCaseTitle() {
        return caseTitle;
    }

    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getBad() {
        return bad;
    }

    public void setBad(String bad) {
        this.bad = bad;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }
    
    /**
     * Reads each field with optString, so a missing key stores an empty string rather than null
     * and never throws. It overwrites all seven fields on this instance and returns the same
     * instance, so a new entity can be built and filled in one expression.
     */
    public CounselorCaseEntity fromJson(JSONObject json) {
        setCaseTitle(json.optString("case_title"));
        setTitle(json.optString("title"));
        setType(json.optString("type"));
        setSchool(json.optString("school"));
        setGood(json.optString("good"));
        setBad(json.optString("bad"));
        setCaseId(json.optString("id"));
        return this;
    }
}
