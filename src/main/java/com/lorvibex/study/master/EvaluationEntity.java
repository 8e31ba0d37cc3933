/*
 * Serializable record of one user evaluation (time, text, avatar, user name) built from server
 * JSON by fromJson. The server's "addtime" is turned into a display date string at parse time, so
 * the entity only keeps the formatted text.
 */
package com.lorvibex.study.master;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class EvaluationEntity implements Serializable {
    private static final long serialVersionUID = -7551109857755085651L;

    /**
     * One formatter is shared by every instance. It formats in the device's default time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    
    private String time;
    private String content;
    private String avatar;
    private String username;
    
    public String getTime() {
        return time;
    }
    
    public String getContent() {
        return content;
    }
    
    public String getAvatar() {
        return avatar;
    }
    
    public String getUsername() {
        return username;
    }
    
    /**
     * "addtime" is read as seconds and multiplied by 1000 to get milliseconds for Date. For
     * example, 1500 becomes 1500000 ms. A missing, zero or negative value gives an empty time
     * string instead of an epoch date. The other three fields default to an empty string when
     * absent.
     */
    public EvaluationEntity fromJson(JSONObject json) {
        long timestamp = json.optLong("addtime", 0);
        
        if (timestamp > 0) {
            time = formatTime(timestamp * 1000);
        } else {
            time = "";
        }
        
        content = json.optString("content", "");
        avatar = json.optString("avatar", "");
        username = json.optString("username", "");

        return this;
    }
    
    private String formatTime(long timestamp) {
        return dateFormat.format(new Date(timestamp));
    }
       
}
