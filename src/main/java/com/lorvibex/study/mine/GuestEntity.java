/*
 * Holds one applicant's username, info text, avatar and user id. It is filled only by fromJson,
 * read through getters, and implements Serializable.
 */
package com.lorvibex.study.mine;

import java.io.Serializable;

import org.json.JSONObject;

public class GuestEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String username;

    private String info;

    private String avatar;

    private String userId;

    public String getUsername() {
        return username;
    }

    public String getInfo() {
        return info;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * optString yields "" for absent keys, so fields are non-null after this call but null before
     * it.
     */
    public void fromJson(JSONObject json) {
        this.avatar = json.optString("avatar");
        this.username = json.optString("username");
        this.info = json.optString("info");
        this.userId = json.optString("user_id");
    }

}
