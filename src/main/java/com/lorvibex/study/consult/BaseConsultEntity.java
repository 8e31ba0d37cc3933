/*
 * A consult message entity holding an id, content, time text, type, avatar, username and a list of
 * guwen strings. parseJson fills all of these from a JSON object and marks the entity selected.
 */
package com.lorvibex.study.consult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseConsultEntity extends OpenableEntity {
    private String id;             //编号
    private String content;        //消息内容
    private String timeStr;        //时间字符串
    private int type;            //类型
    private String avatar;        //头像链接
    private String username;    //用户名
    private List<String> guwen = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String time) {
        this.timeStr = time;
    }

    public List<String> getGuwen() {
        return guwen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        // A null or empty name reads back as a fixed placeholder string, never as null.
        return (username == null || "".equals(username)) ? "达人抢答中。。。" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Missing keys take defaults: id "1", type 1 and empty strings for the rest. A missing or null
     * guwen is skipped, while a non-array value throws JSONException.
     */
    public void parseJson(JSONObject json) throws JSONException {
        // The entity is marked selected before any field is read, so it stays selected even if
        // parsing throws.
        setSelected(true);
        id = json.optString("id", "1");
        timeStr = json.optString("time_str", "");
        type = json.optInt("type", 1);
        content = json.optString("content", "");
        avatar = json.optString("avatar", "");
        username = json.optString("username", "");
        if (!json.isNull("guwen")) {
            JSONArray array = json.getJSONArray("guwen");
            for (int i = 0; i < array.length(); i++) {
                // Entries are appended without clearing the list, so parsing twice duplicates
                // them.
                guwen.add(array.getString(i));
            }
        }
    }
}
